/*
 * Loads an image URI into a Fresco SimpleDraweeView and, through a controller listener, resizes
 * the view once the final image arrives, so that its height follows the image's aspect ratio at a
 * width the caller gives. The class is a stateless singleton reached through INSTANCE.
 */
package com.seltavia.widget.utils;

import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.ViewGroup;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public final class FrescoUtils {
    public static final FrescoUtils INSTANCE = new FrescoUtils();

    /**
     * Loads the image and, once loaded, sizes the view to imageWidth keeping the image's aspect ratio.
     */
    public final void setControllerListener(final SimpleDraweeView simpleDraweeView, String imagePath, final int imageWidth) {
        // The LayoutParams object is fetched now and changed later in the callback. It is then set
        // again so that the new size triggers a layout.
        final ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        BaseControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFailure(String id, Throwable throwable) {
                // A failed load only prints the trace, and the view keeps its size.
                throwable.printStackTrace();
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                if (imageInfo == null) {
                    return;
                }
                int height = imageInfo.getHeight();
                int originalW = imageInfo.getWidth();
                layoutParams.width = imageWidth;
                // Height scales by the image's own ratio: width 300 for a 600 x 400 image gives
                // 300 * 400 / 600 = 200, truncated to an int.
                layoutParams.height = (int) (((float) (layoutParams.width * height)) / originalW);
                simpleDraweeView.setLayoutParams(layoutParams);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
            }
        };
        AbstractDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setControllerListener(controllerListener);
        AbstractDraweeController controller = ((PipelineDraweeControllerBuilder) builder).setUri(Uri.parse(imagePath)).build();
        simpleDraweeView.setController(controller);
    }

    private FrescoUtils() {
    }
}
