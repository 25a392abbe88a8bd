// Replacement for the Firebase Realtime Database client, which no registry here serves. The database
// tree is a JSON file: the one named by the system property firebase.database.file, else the
// firebase-database.json shipped on the class path (stubs/resources). A value listener gets the node
// at its path once, on the main thread, as the real client delivers the first value, unless it has
// been removed before then.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.io.File

class FirebaseDatabase private constructor() {
    val reference: DatabaseReference
        get() = DatabaseReference(emptyList())

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance() = instance

        internal fun readTree(): JSONObject {
            val file = System.getProperty("firebase.database.file")
            val text = if (file != null) File(file).readText()
            else FirebaseDatabase::class.java.getResourceAsStream("/firebase-database.json")!!.bufferedReader().readText()
            return JSONObject(text)
        }
    }
}

class DatabaseReference internal constructor(private val path: List<String>) {
    val key: String? get() = path.lastOrNull()

    fun child(pathString: String) = DatabaseReference(path + pathString.split('/').filter { it.isNotEmpty() })

    fun keepSynced(keepSynced: Boolean) {}

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        listening.add(listener)
        Handler(Looper.getMainLooper()).post {
            if (listener !in listening) return@post
            val node = try {
                path.fold<String, Any?>(FirebaseDatabase.readTree()) { parent, name -> (parent as? JSONObject)?.opt(name) }
            } catch (e: Exception) {
                listener.onCancelled(DatabaseError(e.toString()))
                return@post
            }
            listener.onDataChange(DataSnapshot(key, node))
        }
        return listener
    }

    fun removeEventListener(listener: ValueEventListener) {
        listening.remove(listener)
    }

    private companion object {
        val listening = mutableSetOf<ValueEventListener>()
    }
}

class DatabaseError(val message: String) {
    fun toException() = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}
