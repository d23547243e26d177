/*
 * Binds a list of ad banners in which each row shows an image from data, a clickable image and
 * caption, and a small point button that opens a ProductPageDialog placed near the touched row.
 * The constructor takes several lists that are read in parallel by the same position, so each must
 * hold at least getCount() entries. Clicks on the image, on the caption or on the dialog's detail
 * action all go through ScrollPicClick, which opens a web page, a product page or a login-guarded
 * page, or posts a message to the handler. The dialog's no action sends a removal request through
 * AdRemovalPresenterImpl, whose callbacks post message 3 or 2 to mHandler. currentPosition carries
 * the row from a touch on its point button to the later dialog callback.
 */
package com.bralario.aihealth.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralario.aihealth.R;
import com.bralario.aihealth.activity.AbleCircleListActivity;
import com.bralario.aihealth.activity.HealthBigKaActivity;
import com.bralario.aihealth.activity.LoginActivity;
import com.bralario.aihealth.activity.PolicyProductDetailActivity;
import com.bralario.aihealth.activity.ScrollAndAdWebViewActivity;
import com.bralario.aihealth.customview.PPFDialogInterface;
import com.bralario.aihealth.customview.ProductPageDialog;
import com.bralario.aihealth.presenter.adremoval.AdRemovalPresenterImpl;
import com.bralario.aihealth.viewInterface.adremoval.AdRemovalView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the adapter and also as the callback target for both the removal presenter and the
 * dialog, so their results arrive on this object.
 */
public class FirstADAdapter extends BaseAdapter implements AdRemovalView, PPFDialogInterface{
    private Activity context;
    private List<String> typeIdAd;
    private LayoutInflater inflater;
    private ImageLoader imageloader;
    //    异步加载图片选项配置
    private DisplayImageOptions options;
    private List<String> data;
    private List<String> idData;
    private List<String> pageCodeAd;
    private List<String> dataJump;
    private List<String> isAvailableAd;
    private List<String> isFixedAd;
    private Handler handler;
    private SharedPreferences sp;
    private Handler mHandler;
    /**
     * Position of the row whose point button was touched last; detail() and no() act on this row
     * because the dialog callbacks carry no position of their own.
     */
    private int currentPosition = 0;
    private ProductPageDialog dialog;
    /**
     * Screen height in pixels, read once in the constructor; getView compares touch positions
     * against half of it to choose where the dialog goes.
     */
    private int height = 0;

    /**
     * Every list is indexed by the same row position as data, and getCount uses data.size(), so a
     * shorter companion list throws IndexOutOfBoundsException when that row is bound or clicked.
     */
    public FirstADAdapter(Activity context,List<String> data,ImageLoader imageloader,DisplayImageOptions options,Handler mHandler,List<String> idData,List<String> typeIdAd,List<String> pageCodeAd,List<String> dataJump,Handler handler,List<String> isAvailableAd,List<String> isFixedAd){
        this.context = context;
        this.data = data;
        this.imageloader = imageloader;
        this.options = options;
        this.mHandler=mHandler;
        this.idData = idData;
        this.typeIdAd = typeIdAd;
        this.pageCodeAd = pageCodeAd;
        this.dataJump = dataJump;
        this.handler = handler;
        this.isAvailableAd = isAvailableAd;
        this.isFixedAd = isFixedAd;
        inflater = LayoutInflater.from(context);
        sp = context.getSharedPreferences("config", context.MODE_PRIVATE);
        // A single dialog is created per adapter and reused for every row, with this adapter
        // receiving its button callbacks.
        dialog = new ProductPageDialog(context,this);
        dialog.setCanceledOnTouchOutside(true);
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        height = dm.heightPixels;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Row 0 has its own layout; reporting two view types keeps the ListView from handing a
     * recycled row-0 view to another position, or the reverse.
     */
    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (convertView == null) {
            if (position == 0) {
                convertView = inflater.inflate(R.layout.first_ad_item_layout, parent,false);
            }else {
                convertView = inflater.inflate(R.layout.first_ad_item_01_layout, parent,false);
            }
            vh = new ViewHolder();
            vh.btn = (ImageView) convertView.findViewById(R.id.fud_ad_point);
            vh.iv = (ImageView) convertView.findViewById(R.id.fud_ad_iv);
            vh.tv = (TextView) convertView.findViewById(R.id.fud_ad_check);
            convertView.setTag(vh);
        }else {
            vh = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind, so it always captures the position that this
        // recycled view currently shows.
        vh.btn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.d("ahahahahahah", event.getRawY() + "");

                int [] location = new int[2];
                // location[1] is the button's top edge in window coordinates and serves as the
                // vertical anchor for the dialog.
                v.getLocationInWindow(location);

                currentPosition = position;
                // Touches in the upper half place the dialog at the button with background 1, and
                // touches in the lower half move it 390 pixels higher with background 0. Example:
                // on a 1920-pixel screen a touch at raw Y 1200 is not below 960, so a button at
                // window y 1150 gives setHeight(760).
                if(event.getRawY()<height/2){
                    dialog.setBackground(1);
                    //                    调用平移的方法
                    dialog.setHeight(location[1]);

                }else {
                    dialog.setBackground(0);
                    //                    调用平移的方法
                    dialog.setHeight(location[1]-390);
                }

                dialog.show();


                // Returning false lets the button's own touch handling run as well.
                return false;
            }
        });
        // A null URL shows the local placeholder and starts no load.
        if (data.get(position) == null) {
            vh.iv.setImageResource(R.drawable.first_ad_bg_icon);
        }else {
            //        初始化组件   服务器广告图片地址值异步加载处理和监听
            imageloader.displayImage(data.get(position), vh.iv, options, new ImageLoadingListener() {
                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {


                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }
            });
        }
//        点击任一的广告图片

        vh.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The image click and the caption click take the same path, using this row's
                // typeIdAd entry.
                ScrollPicClick(typeIdAd.get(position),position);
            }
        });
        vh.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScrollPicClick(typeIdAd.get(position),position);
            }
        });

        // A row whose availability flag is anything other than "Y" still counts toward getCount
        // but is collapsed with GONE. The point button is hidden when there is only one ad or when
        // the ad is fixed, so the removal dialog cannot be opened for such ads.
        if (!isAvailableAd.get(position).equals("Y")) {
            convertView.setVisibility(View.GONE);
        }else {
            convertView.setVisibility(View.VISIBLE);
            if (data.size()==1) {
                vh.btn.setVisibility(View.GONE);
            }else {
                if (isFixedAd.get(position).equals("Y")) {
                    vh.btn.setVisibility(View.GONE);
                }else {
                    vh.btn.setVisibility(View.VISIBLE);
                }
            }
        }


        return convertView;
    }

    //    点击跳转
    public void ScrollPicClick(String typeIdAd,int position){
        // Dispatches on the ad type string, and types other than "1" and "2" do nothing. Entries
        // in typeIdAd and pageCodeAd must be non-null, because switching on a null String throws
        // NullPointerException.
        switch (typeIdAd){
//                                点击跳转 URL空间
            case "1":
                // Type 1 opens the web view on this row's jump URL, passed under the webviewurl
                // key.
                Intent scoreintent = new Intent(context, ScrollAndAdWebViewActivity.class);
//                                        点击事件
                scoreintent.putExtra("webviewurl",dataJump.get(position));
                context.startActivity(scoreintent);
//                                直接将数据传递到下一个指定页面，然后进行下一个页面向后台接口请求展示数据即可
                break;
//                            点击跳转产品页面
            case "2":

                // Type 2 picks the target page from this row's page code, and unknown codes do
                // nothing.
                switch (pageCodeAd.get(position)) {
                    case "1":
                    case "5":
                        // Codes 1 and 5 open the product page with product id, price and period
                        // read from the config preferences rather than from this ad's lists; a
                        // missing key passes an empty string.
                        Intent intent1 = new Intent(context, PolicyProductDetailActivity.class);
//                        产品iD
                        intent1.putExtra("productId",sp.getString("productid", ""));
//                                        价钱
                        intent1.putExtra("price",sp.getString("price",""));
//                        保障期限
                        intent1.putExtra("periodInMonth",sp.getString("peoridmonth",""));
                        context.startActivity(intent1);
                        break;

                    case "2":
                        // Code 2 posts message 1 to handler, and the step is skipped when the
                        // constructor received a null handler.
                        if (handler != null) handler.sendEmptyMessage(1);
                        break;
                    case "3":
                        // Codes 3 and 4 treat the user as logged in only when channelUserKey and
                        // userId are both non-empty; otherwise LoginActivity starts with request
                        // code 0, and its result returns to the activity's onActivityResult.
                        if (!sp.getString("channelUserKey","").equals("") && !sp.getString("userId","").equals("")) {
                            Intent intent3 = new Intent(context,AbleCircleListActivity.class);
                            context.startActivity(intent3);
                        }else {
                            Intent intent3 = new Intent(context,LoginActivity.class);
                            context.startActivityForResult(intent3,0);
                        }
                        break;
                    case "4":
                        if (!sp.getString("channelUserKey","").equals("") && !sp.getString("userId","").equals("")) {
                            Intent intent4 = new Intent(context,HealthBigKaActivity.class);
                            context.startActivity(intent4);
                        }else {
                            Intent intent4 = new Intent(context,LoginActivity.class);
                            context.startActivityForResult(intent4,0);
                        }
                        break;
                }

        }
    }

    @Override
    public void onSuccessRemoval(String msg) {
        // Removal results reach mHandler as message 3 on success and message 2 on failure; the msg
        // text is not passed on.
        mHandler.sendEmptyMessage(3);
    }

    @Override
    public void onFailureRemoval(String msg) {
        mHandler.sendEmptyMessage(2);
    }

    public class ViewHolder{
        ImageView iv,btn;
        TextView tv;
    }

    @Override
    public void detail() {
        // The dialog's detail action closes the dialog and then replays the click for the row
        // stored in currentPosition.
        dialog.dismiss();
        //   保险详情
        ScrollPicClick(typeIdAd.get(currentPosition),currentPosition);
    }

    @Override
    public void no() {
        // The dialog's no action sends a removal request for the stored row's ad id with the
        // user's id only when the user is logged in; otherwise it starts login and nothing is
        // removed.
        dialog.dismiss();
        //   不在显示
        if (!sp.getString("channelUserKey","").equals("") && !sp.getString("userId","").equals("")) {
            // A new presenter is created for each request, and this adapter receives its
            // onSuccessRemoval or onFailureRemoval call.
            AdRemovalPresenterImpl presenter = new AdRemovalPresenterImpl(context,this);
            JSONObject object = new JSONObject();
            try {
                object.put("adId", idData.get(currentPosition));
                object.put("customerId",sp.getString("userId",""));
            } catch (JSONException e) {
                // If a put fails, the exception is only printed and the request is still sent with
                // the fields added so far.
                e.printStackTrace();
            }
            presenter.GetAdRemovalResult(object);
        }else {
            Intent intent = new Intent(context,LoginActivity.class);
            context.startActivityForResult(intent,0);
        }
    }
}
