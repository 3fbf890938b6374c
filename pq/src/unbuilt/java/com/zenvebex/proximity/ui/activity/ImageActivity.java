/*
 * Shows an ad content image downloaded from the content's source, with a progress view shown while
 * the download runs. Tapping the image records a conversion trace and opens the content URL
 * through a chooser, but only when that URL is non-empty.
 */
package com.zenvebex.proximity.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenvebex.proximity.R;
import com.zenvebex.proximity.manager.Factory;
import com.zenvebex.proximity.model.adv.Adv;
import com.zenvebex.proximity.model.adv.Content;
import com.zenvebex.proximity.remote.task.BitmapDownloadTask;
import com.zenvebex.proximity.ui.activity.base.ContentActivity;

public class ImageActivity extends ContentActivity {

    ImageView imageView;
    View progressBar;

    @Override
    protected void onContentCreate(final Adv adv, final Content content, Bundle savedInstanceState) {

        setContentView(R.layout.com_zenvebex_activity_image);

        imageView = (ImageView) findViewById(R.id.com_zenvebex_activity_image_imageview);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAdvLink(adv, content);
            }
        });

        progressBar = findViewById(R.id.com_zenvebex_activity_image_progressbar);

        BitmapDownloadTask task= new BitmapDownloadTask(new BitmapDownloadTask.DownloadTaskListener() {

            @Override
            public void onDownloadStart() {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDownloadComplete(Bitmap bitmap) {
                progressBar.setVisibility(View.GONE);
                // On a null bitmap the progress view is still hidden and the image view keeps
                // whatever it showed before.
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });

        // The download is started only after both views the callbacks use have been assigned.
        task.execute(content.getSource());
    }

    final void openAdvLink(Adv adv, Content content) {
        String url = content.getUrl();
        // A null or empty URL makes a tap do nothing, and no conversion is traced.
        if (!TextUtils.isEmpty(url)) {
            // Add the conversion trace
            Factory.getTracesManager(this).traceAdvConversion(adv, content);
            // Open the url
            Intent i = new Intent();
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            // createChooser with a null title lets the user pick which app handles the VIEW
            // intent.
            startActivity(Intent.createChooser(i, null));
        }
    }
}
