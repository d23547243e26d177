/*
 * Shows consultation history as two tabs, IM chat records and video records, each a fragment in
 * content_layout. Switching tabs restyles the tab labels and underlines, then hides the visible
 * fragment and shows or adds the chosen one, so both keep their state instead of being rebuilt.
 * mContent always points at the visible fragment and is the "from" side of each switch. Fragments
 * are tagged with their class simple name, which lets initView find them again after the activity
 * is recreated.
 */
package com.bralario.aihealth.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.fragment.ImChatRecordFragment;
import com.bralario.aihealth.activity.fragment.VideoRecordFragment;

public class MyConsulationActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * Must always equal the fragment currently shown; switchContent_keep hides it and updates it.
     */
    private Fragment mContent;
    private ImageView back_btn;
    private TextView top_title;

    private ImChatRecordFragment imChatRecordFragment;
    private VideoRecordFragment videoRecordFragment;

    private LinearLayout online_imchat_ll,video_wenzhen_ll;
    private TextView online_im_tv, online_video_tv;
    private View online_im_line, online_video_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_record_layout);
        initView();

    }

    /**
     * Looks up the views, sets the title, and puts the IM chat fragment in place as the starting
     * tab.
     */
    private void initView() {
        fragmentManager = getSupportFragmentManager();

        back_btn = (ImageView) findViewById(R.id.back_btn);
        top_title =(TextView)findViewById(R.id.top_title);
        top_title.setText("咨询记录");


        // Back gets its own listener here, separate from the activity's onClick.
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        online_imchat_ll = (LinearLayout) findViewById(R.id.online_imchat_ll);
        video_wenzhen_ll = (LinearLayout)findViewById(R.id.video_wenzhen_ll);

        online_im_tv = (TextView) findViewById(R.id.online_im_tv);
        online_video_tv = (TextView) findViewById(R.id.online_video_tv);

        online_im_line=findViewById(R.id.online_im_line);
        online_video_line=findViewById(R.id.online_video_line);


        // On first display no fragment is restored, so the IM chat fragment is created and added as
        // the initial content and tracked in mContent; after recreation the restored ones are reused.
        imChatRecordFragment = (ImChatRecordFragment) fragmentManager.findFragmentByTag(ImChatRecordFragment.class.getSimpleName());
        videoRecordFragment = (VideoRecordFragment) fragmentManager.findFragmentByTag(VideoRecordFragment.class.getSimpleName());
        if (imChatRecordFragment == null) {
            imChatRecordFragment = ImChatRecordFragment.newInstance("imchat");
            fragmentManager.beginTransaction()
                    .add(R.id.content_layout, imChatRecordFragment, ImChatRecordFragment.class.getSimpleName())
                    .commit();
        } else {
            FragmentTransaction restoreTransaction = fragmentManager.beginTransaction().show(imChatRecordFragment);
            if (videoRecordFragment != null) {
                restoreTransaction.hide(videoRecordFragment);
            }
            restoreTransaction.commit();
        }
        mContent = imChatRecordFragment;

        // Only the two tab rows use the activity's onClick.
        online_imchat_ll.setOnClickListener(this);
        video_wenzhen_ll.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.online_imchat_ll:
                // After initView the IM fragment is never null; the video fragment stays null
                // until its tab is first chosen on a fresh start.
                if (imChatRecordFragment == null) {
                    imChatRecordFragment = ImChatRecordFragment.newInstance("imchat");
                }
                // The chosen tab gets the help_to_me colour and a visible underline; the other
                // gets text_color_3 and an INVISIBLE underline, which keeps its layout space.
                online_im_tv.setTextColor(getResources().getColor(R.color.help_to_me));
                online_video_tv.setTextColor(getResources().getColor(R.color.text_color_3));

                online_im_line.setVisibility(View.VISIBLE);
                online_video_line.setVisibility(View.INVISIBLE);
                switchContent_keep(mContent, imChatRecordFragment);
                break;
            case R.id.video_wenzhen_ll:
                if(videoRecordFragment == null){
                    videoRecordFragment = VideoRecordFragment.newInstance("video");
                }
                online_im_tv.setTextColor(getResources().getColor(R.color.text_color_3));
                online_video_tv.setTextColor(getResources().getColor(R.color.help_to_me));

                online_im_line.setVisibility(View.INVISIBLE);
                online_video_line.setVisibility(View.VISIBLE);

                switchContent_keep(mContent, videoRecordFragment);
                break;
            default:
                break;
                }
            }

    /**
     * 保存之前的fragment
     */
    public void switchContent_keep(Fragment from, Fragment to) {
        // Tapping the already visible tab makes no transaction, so nothing is added twice.
        if (from != to) {
            mContent = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // A fragment not yet added is added with its class simple name as tag, the same tag
            // initView searches for; later switches only show it.
            if (!to.isAdded()) {
                transaction.hide(from).add(R.id.content_layout, to, to.getClass().getSimpleName()).commit();
            } else {
                transaction.hide(from).show(to).commit();
            }

        }

    }


}
