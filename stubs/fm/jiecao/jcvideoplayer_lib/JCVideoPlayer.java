// 替身：视频播放器，此处不放视频。
package fm.jiecao.jcvideoplayer_lib;

import android.widget.ImageView;

public class JCVideoPlayer {

	/**
	 * Empty here, unlike JCVideoPlayer, which keeps the scale type for thumbnails.
	 */
	public static void setThumbImageViewScalType(ImageView.ScaleType type) {
	}
}
