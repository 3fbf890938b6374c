/*
 * Plays an ad's video in a VideoView and hides the progress view once the media player reports it
 * is prepared. A tap on the video traces a conversion and opens the content URL through a chooser
 * when that URL is non-empty.
 */
package com.zenvebex.proximity.ui.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.zenvebex.proximity.R;
import com.zenvebex.proximity.manager.Factory;
import com.zenvebex.proximity.model.adv.Adv;
import com.zenvebex.proximity.model.adv.Content;
import com.zenvebex.proximity.ui.activity.base.ContentActivity;

public class VideoActivity extends ContentActivity implements MediaPlayer.OnPreparedListener {

    private View progressBar;

    @Override
    protected void onContentCreate(final Adv adv, final Content content, Bundle savedInstanceState) {
        setContentView(R.layout.com_zenvebex_activity_video);

        progressBar = findViewById(R.id.com_zenvebex_activity_video_progressbar);

        final VideoView videoView = (VideoView) findViewById(R.id.com_zenvebex_activity_video_videoview);
        videoView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAdvLink(adv, content);
            }
        });

        videoView.setVideoPath(adv.getContent().getSource());
        // The prepared listener is registered before start so that onPrepared can hide the
        // progress view when playback is ready.
        videoView.setOnPreparedListener(this);
        videoView.start();
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // Only this callback hides the progress view, so it stays visible if preparation never
        // succeeds.
        progressBar.setVisibility(View.GONE);
    }

    final void openAdvLink(Adv adv, Content content) {
        String url = content.getUrl();
        // With a null or empty URL the tap is ignored and no trace is recorded.
        if (!TextUtils.isEmpty(url)) {
            // Add the conversion trace
            Factory.getTracesManager(this).traceAdvConversion(adv, content);
            // Open the url
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(Intent.createChooser(i, null));
        }
    }
}
