// Part of the Realtime Database replacement (see ../database/FirebaseDatabase.kt): the receiver of
// the ktx accessors.
package com.google.firebase.ktx

object Firebase
