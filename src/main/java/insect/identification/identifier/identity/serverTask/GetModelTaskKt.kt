@file:JvmName("GetModelTaskKt")

package insect.identification.identifier.identity.serverTask

var nextCursor :String =""
