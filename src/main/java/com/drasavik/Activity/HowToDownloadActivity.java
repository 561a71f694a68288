/*
 * Shows a four-page walkthrough in a ViewPager, where each page is an image with a caption taken
 * from the list filled in onCreate. The inner adapter inflates one page layout per entry. A
 * page-change listener switches the button label between NEXT and GOT IT ! depending on whether
 * the last page is in view. The next button moves forward one page at a time and closes the screen
 * when pressed on the last page, while the close icon closes it from any page. ButterKnife.bind
 * must run before the pager and label are touched, because it is what fills those fields.
 */
package com.drasavik.Activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.drasavik.Model.PagerModel;
import com.drasavik.R;

import java.util.ArrayList;
import java.util.List;

public class HowToDownloadActivity extends AppCompatActivity {

    private static final String TAG = "HowToDownloadActivity";


    @BindView(R.id.vp_howtodownload)
    ViewPager vp_howtodownload;

    @BindView(R.id.tv_text)
    TextView tv_text;


    /**
     * Page data shared by the adapter, the scroll listener and nextClick; its size sets the last
     * index, which is 3 for the four entries added below.
     */
    List<PagerModel> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_how_to_download);
        ButterKnife.bind(this);

        list = new ArrayList<>();
        list.add(new PagerModel(R.drawable.img_1, "Open Link for Downlaod"));
        list.add(new PagerModel(R.drawable.img_2, "Play Video"));
        list.add(new PagerModel(R.drawable.img_3, "Click Download Button"));
        list.add(new PagerModel(R.drawable.img_4, "Disclaimer"));

        vp_howtodownload.setAdapter(new ImagePagerAdapter(HowToDownloadActivity.this, list));
        vp_howtodownload.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // position is the leftmost page visible during a scroll, so the label reads GOT IT
                // ! only while index 3 is in view. It flips back to NEXT as soon as the user drags
                // back toward index 2.
                if (position == list.size() - 1) {
                    tv_text.setText("GOT IT !");
                } else {
                    tv_text.setText("NEXT");
                }

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.iv_close)
    void closeClick() {
        finish();
    }

    public class ImagePagerAdapter extends PagerAdapter {

        Activity activity;
        List<PagerModel> list;

        public ImagePagerAdapter(Activity _activity, List<PagerModel> _data) {
            this.activity = _activity;
            list = _data;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View imageLayout = inflater.inflate(R.layout.layout_howtodownlado_pager, container, false);

            TextView tv = imageLayout
                    .findViewById(R.id.tv_message);
            tv.setText(list.get(position).getMessage());

            ImageView iv = imageLayout
                    .findViewById(R.id.iv_image);

            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setImageResource(list.get(position).getImage());

            container.addView(imageLayout, 0);

            return imageLayout;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    @OnClick(R.id.cv_next)
    void nextClick() {
        // Example with four pages: from index 2, currentPos becomes 3, the pager animates there
        // and the label changes to GOT IT ! at once. A further press with index 3 current finishes
        // the activity.
        int currentPos = vp_howtodownload.getCurrentItem();
        if (currentPos == list.size() - 1) {
            finish();
        } else {
            currentPos++;
            vp_howtodownload.setCurrentItem(currentPos, true);
            if (currentPos == list.size() - 1) {
                tv_text.setText("GOT IT !");
            }

        }
    }
}
