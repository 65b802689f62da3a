package com.seltavia.widget.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.b.a;
import com.facebook.drawee.b.b;
import com.facebook.drawee.backends.pipeline.c_2;
import com.facebook.drawee.backends.pipeline.e_2;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.i.h_2;

/**
 * Stateless singleton.
 */
public final class FrescoUtils {
    public static final FrescoUtils INSTANCE = new FrescoUtils();

    /**
     * Loads the image and, once loaded, sizes the view to imageWidth keeping the image's aspect ratio.
     */
    public final void setControllerListener(final SimpleDraweeView simpleDraweeView, String imagePath, final int imageWidth) {
        // The listener updates this same LayoutParams object. The view needs layout params before
        // the image loads, or the callback fails on null.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        com.facebook.drawee.b.c_2<h_2> controllerListener = new com.facebook.drawee.b.c_2<h_2>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                // Failures are only logged, and the view keeps its current size.
                throwable.printStackTrace();
            }

            @Override
            public void onFinalImageSet(String id, h_2 imageInfo, Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int originalW = imageInfo.c();
                layoutParams.width = imageWidth;
                // height = imageWidth × getHeight() / originalW. For example, 300 × 500 / 1000 =
                // 150.
                layoutParams.height = (int) (((float) (layoutParams.width * height)) / originalW);
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, h_2 imageInfo) {
            }
        };
        b builder = c_2.e();
        builder.A(controllerListener);
        // Uri.parse throws on a null imagePath.
        a controller = ((e_2) builder).b(Uri.parse(imagePath)).a();
        simpleDraweeView.setController(controller);
    }

    private FrescoUtils() {
    }
}
