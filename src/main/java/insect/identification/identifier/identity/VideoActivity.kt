/*
 * Plays the video named by the "id" extra in a VideoView with playback controls and shows the
 * "name" extra in the bound title view. Nothing is played or titled unless "name" is present and
 * non-empty. The system back key, the toolbar home item and the bound back view all just finish
 * the activity.
 */
package insect.identification.identifier.identity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.MediaController
import android.widget.TextView
import android.widget.VideoView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import insect.identification.identifier.identity.ui.BaseActivity

class VideoActivity : BaseActivity() {
    var imageURL: String = ""

    // Getter renamed so it does not clash with Activity.getTitle()
    @BindView(R.id.title)
    @get:JvmName("getTitle_2")
    lateinit var title: TextView


    var embedUrl: String = "https://www.youtube.com/embed/"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)

        ButterKnife.bind(this)

        val extra = intent.extras
        extra?.apply {
            val name = getString("name")
            val id = getString("id")
            // A null or empty name skips both playback and the title. A null id still sets the
            // title but starts no video.
            name?.let {
                if (it != "") {

                    id?.let {
                        val videoView = findViewById<VideoView>(R.id.videoView)

                        //Creating MediaController
                        val mediaController = MediaController(this@VideoActivity)
                        // The anchor decides where the control bar is laid out on screen, here
                        // over the video view.
                        mediaController.setAnchorView(videoView)

                        //Setting MediaController and path, then starting the videoView
                        videoView.setMediaController(mediaController)
                        // The id string goes straight to setVideoPath as the video's path or URI.
                        videoView.setVideoPath(id)
                        videoView.requestFocus()
                        videoView.start()
                    }
                    // Qualified with the activity so the bound TextView is reached from inside the
                    // Bundle's apply block.
                    this@VideoActivity.title.text = name
                }
            }

        }

        loadNative()
    }

    override fun onResume() {
        super.onResume()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.history_menu, menu)

        return super.onCreateOptionsMenu(menu)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.getItemId()
        if (itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * Finishes directly instead of calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    @OnClick(R.id.back)
    fun close() {
        finish()
    }
}
