/*
 * Shows a swipeable, zoomable gallery of image URLs read from a JSON extra, with a "current/total"
 * counter under the pages. initView2 finds the views, parses the URLs and start index, and then
 * builds the pager, so the counter and adapter see filled data. Each page loads its URL through
 * Glide into a PhotoView and keeps a progress bar in step with the load. A tap closes the screen
 * with a fade. A long press opens a one-item bottom menu that grabs the shown image into the
 * shared bitmap field, asks for storage permission, and then saves that bitmap.
 */
package com.seltavia.ui.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.ImageViewTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.BottomViewModel;
import com.seltavia.model.image.PreviewImageData;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.Logger;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.widget.dialog.CommonDialog;
import com.seltavia.widget.views.ImageOriginPager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ZoomImageActivity extends BaseActivity {

    /**
     * Holds the image captured on the last long-press menu choice until the permission result
     * arrives and saveBitmap writes it.
     */
    Bitmap bitmap;
    private ImageOriginPager pager;
    private TextView indexText;
    /**
     * Page data; the adapter count and each page's load both index into this list.
     */
    private List<String> urls = new ArrayList<>();
    private int currentIndex = 0;
    /**
     * Entries for the long-press bottom menu, filled once in initData.
     */
    List<BottomViewModel> bottomItems = new ArrayList<>();

    private void findViews() {
        pager = findViewById(R.id.pager);
        indexText = findViewById(R.id.index_text);
    }

    private void setupPager() {
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the counter 1-based, matching the format set in initData.
                indexText.setText((position + 1) + "/" + urls.size());
                // Reloads only when a child whose id equals the position is found; otherwise the
                // load started in instantiateItem stands.
                View view = pager.findViewById(position);
                if (view != null) {
                    loadImage(position, view);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

        });
        // When the current url is not in the list, initData sets currentIndex to 0, so the first
        // page shows.
        pager.setCurrentItem(currentIndex);
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zoom_image;
    }



    // 超过4k的是大图
    private boolean isLargeImage(Drawable resource) {
        // Drawables that are not BitmapDrawable have no pixel size checked here and are never
        // treated as large.
        if (resource instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
            Bitmap bitmap = bitmapDrawable.getBitmap();
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            int large = 4000;
            // Either side reaching the limit is enough: a 3000 x 4500 bitmap counts as large,
            // while 3999 x 3999 does not.
            return height >= large || width >= large;
        } else {
            return false;
        }
    }

    /**
     * Builds a fresh page view for each position and returns that view as the page key, so
     * isViewFromObject compares by identity and destroyItem removes the same view.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent; the view is attached by container.addView below.
            final View itemView = LayoutInflater.from(ZoomImageActivity.this)
                    .inflate(R.layout.item_zoom_image, null);
            final ImageHolder holder = new ImageHolder();
            holder.photoView = itemView.findViewById(R.id.view_item_photo_view);
            holder.progressBar = itemView.findViewById(R.id.view_item_progress);
            holder.photoView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The fade replaces the default exit animation and must follow finish().
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            holder.photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Consumes the press without showing the menu once the activity is closing.
                    if (isFinishing()) {
                        return true;
                    }
                    // Any item the menu emits triggers a save, since the menu only holds the save
                    // entry; the observer is tied to the activity lifecycle.
                    CommonDialog.showBottomListDialog(ZoomImageActivity.this, bottomItems)
                            .observe(ZoomImageActivity.this, new androidx.lifecycle.Observer<BottomViewModel>() {
                                @Override
                                public void onChanged(BottomViewModel bottomViewMdoel) {
                                    // Captures whatever the PhotoView shows at that moment, so the
                                    // saved image matches the page that was long-pressed.
                                    bitmap = BitmapUtil.getBitmapFromView(holder.photoView);
                                    requestSavePermission();
                                }
                            });
                    return true;
                }
            });
            // The holder must be stored before loadImage, which reads it back from the tag.
            itemView.setTag(holder);
            loadImage(position, itemView);
            container.addView(itemView);
            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public class ImageHolder {
            PhotoView photoView;
            ProgressBar progressBar;
        }
    }

    private void saveBitmap(Bitmap bmp) {
        // The outcome is only logged; no message is shown on screen here.
        if (BitmapUtil.saveImage(this, bmp)) {
            SafeLogger.logInfoMessage("保存图片成功");
        } else {
            SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
        }

    }


    private void loadImage(final int position, View itemView) {
        // Works for any view set up by instantiateItem, since that is where the holder tag is
        // attached.
        final ImagePagerAdapter.ImageHolder holder = (ImagePagerAdapter.ImageHolder) itemView.getTag();
        String remoteUri = urls.get(position);
        // A null entry in the list skips loading and leaves the page blank.
        if (remoteUri != null) {
            GlideUtils.loadImageWithTarget(this ,remoteUri, new ImageViewTarget<Drawable>(holder.photoView) {
                @Override
                public void onLoadStarted(@Nullable Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    Logger.infoWithTag("ZoomImageActivity", "onLoadStarted");

                    // The progress bar is shown on start and hidden on failure, on clear, or when
                    // a non-null result arrives.
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Logger.infoWithTag("ZoomImageActivity", "onLoadFailed");

                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                    super.onLoadCleared(placeholder);
                    Logger.infoWithTag("ZoomImageActivity", "onLoadCleared");

                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                protected void setResource(@Nullable Drawable resource) {
                    Logger.infoWithTag("ZoomImageActivity", "setResource:" + resource);
                    // A null resource leaves both the image and the progress bar as they were.
                    if (resource != null) {
                            holder.progressBar.setVisibility(View.GONE);
                            if (isLargeImage(resource)) {
                                // Only large bitmaps get a software layer; smaller ones keep the
                                // default layer type.
                                holder.photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            }
                            holder.photoView.setImageDrawable(resource);
                    }
                }
            });
        } else {
            Logger.infoWithTag("ZoomImageActivity", "large uri and thumbnail uri of the image should not be null.");
        }
    }

    @Override
    protected void initView2() {
        // Order matters: initData writes to indexText and fills urls and currentIndex, which
        // setupPager then uses for the adapter count and starting page.
        findViews();
        initData();
        setupPager();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("value");
        String value = bundle.getString("gson_json");
        if (!TextUtils.isEmpty(value)) {
            PreviewImageData imageBean = JsonUtils.fromJson2(value, PreviewImageData.class);
            if (imageBean != null) {
                urls.clear();
                urls.addAll(imageBean.getUrls());
                // For example, with three URLs and the current one second, indexOf gives 1 and the
                // counter reads "2/3".
                currentIndex = imageBean.getUrls().indexOf(imageBean.getCurrent());
                // An empty list keeps the -1 from indexOf, so the counter reads "0/0".
                if (currentIndex < 0 && !urls.isEmpty()) {
                    currentIndex = 0;
                }
                indexText.setText((currentIndex + 1) + "/" + urls.size());//给底部指示器进行赋值
            }
        }
        // Added on every run whether or not any JSON was parsed.
        bottomItems.add(new BottomViewModel("保存图片"));
    }




    final void requestSavePermission() {
        // The requester's tips text and rationale are set only on the call that finds no helper
        // yet; later calls reuse the existing helper.
        if (this.permissionHelper == null) {
            PermissionRequester requester = this.requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            requester.setTipsMessage("存储");
            requester.setShowRationale(true);
        }

        // A true result saves the bitmap captured in the long-press handler; any other result only
        // logs.
        this.permissionHelper.checkPermissions().observe(this, new androidx.lifecycle.Observer<Boolean>() {
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    saveBitmap(bitmap);
                } else {
                    SafeLogger.logInfoMessage("未授权");
                }
            }
        });
    }


}
