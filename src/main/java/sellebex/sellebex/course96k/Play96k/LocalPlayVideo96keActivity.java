/*
 * Shows the name extra and plays the file path from the url extra in a VideoView, starting at
 * once.
 */
package sellebex.sellebex.course96k.Play96k;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.VideoView;

import sellebex.sellebex.R;

/**
 * 播放已下载的96k视频：url 文件地址，name 名称
 */
public class LocalPlayVideo96keActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_play_video96ke);
        TextView tvName = findViewById(R.id.tv_name);
        VideoView videoView = findViewById(R.id.video_view);
        tvName.setText(getIntent().getStringExtra("name"));
        // Playback starts right away, and no MediaController is attached, so there are no
        // on-screen controls.
        videoView.setVideoPath(getIntent().getStringExtra("url"));
        videoView.start();
    }
}
