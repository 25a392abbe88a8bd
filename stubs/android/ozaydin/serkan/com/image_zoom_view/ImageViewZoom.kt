// Stand-in for the ImageViewZoom library's view, which no registry here serves: a plain ImageView
// (the app only loads images into it).
package ozaydin.serkan.com.image_zoom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ImageViewZoom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs)
