/*
 * Renders a consultation thread in a list. Row 0 shows the consultation itself, and every later
 * row is a reply drawn as a first-level or second-level reply according to its solution type.
 * getView picks one of three layouts, fills text from the row's result object, loads images
 * through the shared ImageLoader and attaches ReplyClickListener instances. Those listeners either
 * open ShowBigImageActivity or post a Message to the Handler given at construction, so the owner
 * of that handler decides what most taps do. replies, openSolutionIds and stoppedSolutionIds are
 * public and are read as they stand; the two id lists must be set before any second-level row is
 * drawn.
 */
package com.zenvonex.pavo.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvonex.pavo.R;
import com.zenvonex.pavo.core.UserManager;
import com.zenvonex.pavo.response.ConsultContentResult;
import com.zenvonex.pavo.response.ConsultDetailsResult;
import com.zenvonex.pavo.response.ConsultReplyResult;
import com.zenvonex.pavo.ui.freeconsult.ConsultDetailsActivity;
import com.zenvonex.pavo.ui.freeconsult.ShowBigImageActivity;
import com.zenvonex.pavo.utils.FileUtils;
import com.zenvonex.pavo.utils.StringUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询详情列表适配器.
 */
public class ConsultDetailsAdapter extends BaseAdapter {

    /**
     * View type ids; getViewTypeCount returns 3, so getItemViewType must stay within 0 to 2.
     * TYPE_CONTENT is also compared with row positions, which ties the content row to position 0.
     */
    public static final int TYPE_CONTENT=0;
    public static final int TYPE_FIRST_REPLY=1;
    public static final int TYPE_SECOND_REPLY=2;
    /**
     * Element 0 must be a ConsultContentResult.ContentResult. Every later element must cast to
     * ConsultReplyResult and also to the FirstReply or SecondReply type that matches its solution
     * type, or the casts below throw ClassCastException.
     */
    public List replies;
    /**
     * Solution ids whose second-level rows show the open label. contains is called on this list
     * and on stoppedSolutionIds for every second-level bind and every exhibition tap, so neither
     * may be null then.
     */
    public List openSolutionIds;
    public List stoppedSolutionIds;
    private ConsultDetailsActivity activity;
    private Handler handler;
    private DisplayImageOptions displayOptions;
    /**
     * Scratch state shared across binds: each first-level bind clears it and refills it with that
     * row's five picture views, so it only refers to the row bound most recently.
     */
    private ArrayList pictureViewList = new ArrayList();
    private ImageView[] pictureViews;
    /**
     * Holds the URL array of the last first-level row with pictures. Each picture listener keeps
     * its own reference to the array made for its row, so replacing this field later does not
     * change earlier listeners.
     */
    private String[] pictureUrls;
    /**
     * Compared with reply user ids to label the signed-in user's own replies. It is read once in
     * the constructor, so the adapter keeps this value for its whole life.
     */
    private String currentUserId = "";

    public ConsultDetailsAdapter(ConsultDetailsActivity activity,
            Handler handler) {
        this.activity = activity;
        replies = new ArrayList();
        this.handler = handler;
        // Empty or failed image URLs fall back to the default portrait. Images are cached on disk
        // but not in memory, and EXIF orientation is applied when decoding.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_doctor_img_default)
                .showImageOnFail(R.drawable.ic_doctor_img_default)

                .cacheInMemory(false)

                .cacheOnDisk(true)
                .considerExifParams(true).build();
        currentUserId = UserManager.getInstance().loadAccountFromPrefs(
                this.activity).getUserId();
    }

    @Override
    public int getCount() {
        // The count follows replies directly, so an added or removed element shows only after
        // notifyDataSetChanged.
        return replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they shift whenever replies is reordered.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the content row. Otherwise "1" gives TYPE_FIRST_REPLY and "2" gives
        // TYPE_SECOND_REPLY. Any other solution type falls back to BaseAdapter's default of 0,
        // which is the same value as TYPE_CONTENT.
        int type = 0;
        if (position == TYPE_CONTENT) {
            type = TYPE_CONTENT;
        } else {
            ConsultReplyResult consultDetailsResult = (ConsultReplyResult) replies
                    .get(position);
            if ("1".equals(consultDetailsResult.getSolutionType())) {
                type = TYPE_FIRST_REPLY;
            } else if ("2".equals(consultDetailsResult.getSolutionType())) {
                type = TYPE_SECOND_REPLY;
            } else {
                type = super.getItemViewType(position);
            }
        }
        return type;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FirstReplyHolder firstHolder = null;
        SecondReplyHolder secondHolder = null;
        ContentHolder contentHolder = null;

        String userImgUrl = null;
        String pictureUrls = null;

        //内容部分处理
        if (position == TYPE_CONTENT) {
            // The content row always reads element 0 and reuses convertView through the
            // ContentHolder tag, so every value shown must be set again on each bind.
            ConsultContentResult.ContentResult contentResult = (ConsultContentResult.ContentResult) replies
                    .get(TYPE_CONTENT);
            userImgUrl = contentResult.getUserHeadImg();

            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(
                        R.layout.listitem_consult_details_content, parent,
                        false);
                contentHolder = new ContentHolder();
                contentHolder.replyLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_clickable_reply);
                contentHolder.portraitView = (ImageView) convertView
                        .findViewById(R.id.iv_consult_content_portrait);
                contentHolder.nameView = (TextView) convertView
                        .findViewById(R.id.tv_consult_content_name);
                contentHolder.timeView = (TextView) convertView
                        .findViewById(R.id.tv_consult_content_time);
                contentHolder.titleView = (TextView) convertView
                        .findViewById(R.id.tv_consult_content_title);
                contentHolder.contentView = (TextView) convertView
                        .findViewById(R.id.tv_consult_content_content);
                contentHolder.picLayout = (LinearLayout) convertView
                        .findViewById(R.id.ll_consult_content_pic);
                convertView.setTag(contentHolder);
            } else {
                contentHolder = (ContentHolder) convertView.getTag();
            }
            // Text is set on every bind, so a recycled content row never shows stale values.
            contentHolder.nameView.setText(contentResult.getPatientName());
            contentHolder.timeView.setText(contentResult.getCreateTime());
            contentHolder.titleView.setText(contentResult
                    .getConsultationTitle());
            contentHolder.contentView.setText(contentResult
                    .getConsultationSummary());
            // An empty head-image URL hides the picture strip. Otherwise the portrait first gets a
            // bitmap from FileUtils.decodeBitmap called with 800, and ImageLoader then replaces it
            // with the loaded image.
            if (StringUtils.isEmpty(userImgUrl)) {
                contentHolder.picLayout.setVisibility(View.GONE);
            } else {
                Bitmap bitmap=FileUtils.decodeBitmap(userImgUrl, 800);
                contentHolder.portraitView.setImageBitmap(bitmap);
                ImageLoader.getInstance().displayImage(
                        userImgUrl, contentHolder.portraitView, displayOptions);
            }
            // All fields are empty here. The listener dispatches on the view id, and for
            // ll_clickable_reply it only sends what 93 with no data.
            contentHolder.replyLayout.setOnClickListener(new ReplyClickListener(
                    null, null, null, -1, null));
        }
        //一级回复部分处理
        else if (getItemViewType(position) == TYPE_FIRST_REPLY) {
            ConsultDetailsResult.FirstReply firstReply = (ConsultDetailsResult.FirstReply) replies.get(position);
            userImgUrl = firstReply.getUserHeadImg();
            pictureUrls = firstReply.getSolutionImgUrls();

            // A first-level row inflates a fresh view on every call and ignores convertView. The
            // picture views collected below therefore always belong to the row being bound, and no
            // holder state carries over.
            pictureViewList.clear();
            firstHolder = new FirstReplyHolder();
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.listitem_consult_details_first, parent, false);
            firstHolder.divider = convertView
                    .findViewById(R.id.dividing_line_first_consult);
            firstHolder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_first_consult);
            firstHolder.topLayout = (RelativeLayout) convertView
                    .findViewById(R.id.rl_first_consult_top);
            firstHolder.portraitView = (ImageView) convertView
                    .findViewById(R.id.iv_first_consult_portrait);
            firstHolder.picLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_first_consult_pic);
            firstHolder.picLayout.setVisibility(View.GONE);

            firstHolder.picOne = (ImageView) convertView
                    .findViewById(R.id.iv_consult_details_pic_one);
            pictureViewList.add(firstHolder.picOne);
            firstHolder.picTwo = (ImageView) convertView
                    .findViewById(R.id.iv_consult_details_pic_two);
            pictureViewList.add(firstHolder.picTwo);
            firstHolder.picThree = (ImageView) convertView
                    .findViewById(R.id.iv_consult_details_pic_three);
            pictureViewList.add(firstHolder.picThree);
            firstHolder.picFour = (ImageView) convertView
                    .findViewById(R.id.iv_consult_details_pic_four);
            pictureViewList.add(firstHolder.picFour);
            firstHolder.picFive = (ImageView) convertView
                    .findViewById(R.id.iv_consult_details_pic_five);
            pictureViewList.add(firstHolder.picFive);

            // Filled in the same order as pictureViewList, which is the list the loop below
            // indexes.
            pictureViews = new ImageView[] { firstHolder.picOne,
                    firstHolder.picTwo, firstHolder.picThree,
                    firstHolder.picFour, firstHolder.picFive };

            firstHolder.headerLayout = (LinearLayout) convertView
                    .findViewById(R.id.ll_first_consult_top);
            firstHolder.nameView = (TextView) convertView
                    .findViewById(R.id.tv_first_consult_name);
            firstHolder.contentView = (TextView) convertView
                    .findViewById(R.id.tv_first_consult_content);
            firstHolder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_first_consult_time);
            firstHolder.replyView = (TextView) convertView
                    .findViewById(R.id.tv_first_consult_reply);
            convertView.setTag(firstHolder);

            // The holder is read back from the tag it was just stored under, so it is the same
            // object built above.
            firstHolder = (FirstReplyHolder) convertView.getTag();
            // The divider is reset to visible on each bind and hidden only at position 1, the
            // first reply directly under the content row.
            firstHolder.divider.setVisibility(View.VISIBLE);
            if (position == TYPE_FIRST_REPLY) {
                firstHolder.divider.setVisibility(View.GONE);
            }
            // The signed-in user's own reply shows the consult_details_myself string instead of
            // the replier's name.
            if(firstReply.getSolutionUserId().equals(currentUserId)){
                firstHolder.nameView.setText(activity.getResources().getString(R.string.consult_details_myself));
            }else{
                firstHolder.nameView.setText(firstReply.getSolutionUserName());
            }
            firstHolder.contentView.setText(firstReply.getSolutionContent());
            firstHolder.timeView.setText(firstReply.getSolutionDate());

            ImageLoader.getInstance().displayImage(userImgUrl,
                    firstHolder.portraitView, displayOptions);
            if (!StringUtils.isEmpty(pictureUrls)) {
                // The URLs are comma-separated. "a.jpg,b.jpg" gives two entries and fills picture
                // views 0 and 1. "a,,b" shows the default image in the middle view. "," splits to
                // an empty array and keeps the strip hidden. Only five picture views exist, so
                // URLs past the fifth get no view of their own.
                this.pictureUrls = firstReply.getSolutionImgUrls().split(",");
                // split never returns null, so only the length test decides; an empty array keeps
                // the strip hidden.
                if (this.pictureUrls != null && this.pictureUrls.length>0) {
                    firstHolder.picLayout.setVisibility(View.VISIBLE);
                    // i becomes the listener's position. Tapping the third view passes 2, and
                    // showBigImage sends currentNum 3.
                    for (int i =0; i < this.pictureUrls.length && i < pictureViewList.size(); i++) {
                        ((ImageView) pictureViewList.get(i)).setVisibility(View.VISIBLE);
                        ((ImageView) pictureViewList.get(i)).setOnClickListener(
                                new ReplyClickListener(null,null,null,i,this.pictureUrls));
                        ImageLoader.getInstance().displayImage(this.pictureUrls[i],
                                (ImageView)pictureViewList.get(i), displayOptions);
                    }
                } else {
                    firstHolder.picLayout.setVisibility(View.GONE);
                }

            }

            // The reply button carries this reply's solution id, then its author's user id in the
            // replyToSolutionId slot, then the author's name; onClick sends them with what 67.
            firstHolder.replyView.setOnClickListener(new ReplyClickListener(
                    firstReply.getSolutionId(),firstReply.getSolutionUserId(),
                    firstReply.getSolutionUserName(),-1,null));

        }
        //二级回复处理
        else if (getItemViewType(position) == TYPE_SECOND_REPLY) {
            // Unlike first-level rows, second-level rows reuse convertView through the
            // SecondReplyHolder tag. The holder created here is replaced whenever a recycled view
            // already has one.
            ConsultDetailsResult.SecondReply secondReply = (ConsultDetailsResult.SecondReply) replies.get(position);
                secondHolder = new SecondReplyHolder();
                if (convertView == null) {
                    convertView = LayoutInflater.from(activity).inflate(
                            R.layout.listitem_consult_details_second, parent, false);

                    secondHolder.rootLayout = (LinearLayout) convertView
                            .findViewById(R.id.ll_second_consult);
                    secondHolder.titleConsultView = (TextView) convertView
                            .findViewById(R.id.tv_second_consult_title_consult);
                    secondHolder.titleView = (TextView) convertView
                            .findViewById(R.id.tv_second_consult_title);
                    secondHolder.titleReplyView = (TextView) convertView
                            .findViewById(R.id.tv_second_consult_title_reply);
                    secondHolder.contentView = (TextView) convertView
                            .findViewById(R.id.tv_second_consult_content);
                    secondHolder.exhibitionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_second_consult_exhibition);
                    secondHolder.exhibitionView = (TextView) convertView.findViewById(R.id.tv_second_consult_exhibition);
                    convertView.setTag(secondHolder);
                } else {
                    secondHolder = (SecondReplyHolder) convertView.getTag();
                }

                // Hidden first so a recycled row does not keep an old label. If an id is in both
                // lists, the stop text is set last and wins; the listener is built the same way in
                // both cases.
                secondHolder.exhibitionLayout.setVisibility(View.GONE);
                if (openSolutionIds.contains(secondReply.getSolutionId())){
                    secondHolder.exhibitionLayout.setVisibility(View.VISIBLE);
                    secondHolder.exhibitionView.setText(activity.getResources().getString(R.string.consult_details_open));
                    secondHolder.exhibitionLayout.setOnClickListener(new ReplyClickListener(secondReply.getSolutionId(),secondReply.getReplyToSolutionId(),null,-1,null));
                }
                if(stoppedSolutionIds.contains(secondReply.getSolutionId())){
                    secondHolder.exhibitionLayout.setVisibility(View.VISIBLE);
                    secondHolder.exhibitionView.setText(activity.getResources().getString(R.string.consult_details_stop));
                    secondHolder.exhibitionLayout.setOnClickListener(new ReplyClickListener(secondReply.getSolutionId(),secondReply.getReplyToSolutionId(),null,-1,null));
                }
                // Set here and again in two branches below; the self-reply branch hides this view.
                secondHolder.titleReplyView.setText(secondReply.getReplyToSolutionUserName()+":");

                // Rebuilt as one string from the same parts as the visible title, so its pixel
                // width can be measured for the content indent. The three branches cover replying
                // to oneself, the user replying to someone else, and anyone else's reply.
                String titleForSpace="";
                if (secondReply.getSolutionUserId().equals(currentUserId)) {
                    // Replying to oneself is detected by equal user names, not by ids.
                    if(secondReply.getSolutionUserName().equals(secondReply.getReplyToSolutionUserName())){//i 向自己提问
                        secondHolder.titleConsultView.setText(activity.getResources().getString(R.string.consult_details_myself)+":");
                        secondHolder.titleView.setVisibility(View.GONE);
                        secondHolder.titleReplyView.setVisibility(View.GONE);
                        titleForSpace = activity.getResources().getString(R.string.consult_details_myself)+":";
                    }else{//i 回复他人
                        secondHolder.titleConsultView.setText(activity.getResources().getString(R.string.consult_details_myself));
                        secondHolder.titleView.setVisibility(View.VISIBLE);
                        secondHolder.titleReplyView.setVisibility(View.VISIBLE);
                        secondHolder.titleReplyView.setText(secondReply.getReplyToSolutionUserName()+":");
                        titleForSpace=activity.getResources().getString(R.string.consult_details_myself)+activity.getResources().getString(R.string.consult_details_reply)+secondReply.getReplyToSolutionUserName()+":";
                    }
                } else {  //别人对i，别人对别人回复。
                    secondHolder.titleConsultView.setText(secondReply.getSolutionUserName());
                    secondHolder.titleView.setVisibility(View.VISIBLE);
                    secondHolder.titleReplyView.setVisibility(View.VISIBLE);
                    secondHolder.titleReplyView.setText(secondReply.getReplyToSolutionUserName()+":");
                    titleForSpace = secondReply.getSolutionUserName()+activity.getResources().getString(R.string.consult_details_reply)+secondReply.getReplyToSolutionUserName()+":";
                }

                // 用空格填充出与标题等宽的缩进
                float length,length2;
                // Width of the title in pixels, measured with the content view's paint.
                length = secondHolder.contentView.getPaint().measureText(titleForSpace);
                String space = "";
                // Each pass measures space before adding one unit, so the loop runs while the
                // measured width is still below the title's. With a 30 px title and a 10 px unit,
                // the widths 0, 10, 20 and 30 are measured and four units are added. The setText
                // below then adds a fifth.
                do {
                    length2= secondHolder.contentView.getPaint().measureText(space);
                    space = space+activity.getResources().getString(R.string.consult_details_space);
                } while ((length2<length ? true :((length2>=length)?false:true)));
                secondHolder.contentView.setText(space+activity.getResources().getString(R.string.consult_details_space)+secondReply.getSolutionContent());

                // Tapping the author name sends what 81. The reply's replyTo solution id goes in
                // as keySolutionId, and the author's user id and name go in as the reply target.
                secondHolder.titleConsultView.setOnClickListener(new ReplyClickListener(secondReply.getReplyToSolutionId(),secondReply.getSolutionUserId(),secondReply.getSolutionUserName(),-1,null));

        }

        return convertView;
    }

    /**
     * A char never exceeds 0xFFFF, so the upper comparison always holds and the result is true for
     * every char from 0x4E00 up.
     */
    public static boolean isChineseChar(char c) {
        return c >= 0x4E00 &&  c <= 171941;
    }

    /**
     * The viewer receives the tapped index, 1-based, as "currentNum" and all URLs as "urls".
     */
    private void showBigImage(int position,String[] urls){
        // Started from the owning activity, so the viewer opens on top of the consultation screen.
        Intent showBigImageIntent = new Intent(activity,ShowBigImageActivity.class);
        showBigImageIntent.putExtra("currentNum", position + 1);
        showBigImageIntent.putExtra("urls", urls);
        activity.startActivity(showBigImageIntent);
    }

    /**
     * 点击buttons监听器.
     */
    class ReplyClickListener implements View.OnClickListener {

        /**
         * One listener class serves every clickable view. onClick chooses by the clicked view's
         * id, so only the fields that case reads matter; non-picture listeners carry position -1
         * and null URLs.
         */
        private String solutionId;
        private String replyToSolutionId;
        private String replyToSolutionName;
        private int position;
        private String[] pictureUrls;

        public ReplyClickListener(String solutionId, String replyToSolutionId, String replyToSolutionName,int position,String[] pictureUrls) {
            this.solutionId = solutionId;
            this.replyToSolutionId = replyToSolutionId;
            this.replyToSolutionName = replyToSolutionName;
            this.position=position;
            this.pictureUrls=pictureUrls;
        }

        @Override
        public void onClick(View view) {

            Message msg;
            Bundle bundle;
            // The what codes 93, 67, 81 and 41 and the arg1 values 13 and 23 are the contract with
            // the handler passed to the adapter's constructor.
            switch (view.getId()) {
            case R.id.ll_clickable_reply://点击跳转到回复自问题自己提的问题
                msg = new Message();
                msg.what = 93;
                handler.sendMessage(msg);
                break;
            // All five picture ids open the viewer at this listener's own index with its row's URL
            // array.
            case R.id.iv_consult_details_pic_one:
                showBigImage(position,pictureUrls);
                break;
            case R.id.iv_consult_details_pic_two:
                showBigImage(position,pictureUrls);
                break;
            case R.id.iv_consult_details_pic_three:
                showBigImage(position,pictureUrls);
                break;
            case R.id.iv_consult_details_pic_four:
                showBigImage(position,pictureUrls);
                break;
            case R.id.iv_consult_details_pic_five:
                showBigImage(position,pictureUrls);
                break;
            // keyReplySolutionId carries a user id here, because the first-level binder passes
            // getSolutionUserId in that slot.
            case R.id.tv_first_consult_reply://一级回复点击回复
                msg = new Message();
                msg.what = 67;
                bundle = new Bundle();
                bundle.putString("keySolutionId", solutionId);
                bundle.putString("keyReplySolutionId", replyToSolutionId);
                bundle.putString("keyReplySolutionName", replyToSolutionName);
                msg.setData(bundle);
                handler.sendMessage(msg);
                break;
            case R.id.tv_second_consult_title_consult://二级回复点击回复
                msg = new Message();
                msg.what = 81;
                bundle = new Bundle();
                bundle.putString("keySolutionId", solutionId);
                bundle.putString("keyReplySolutionId", replyToSolutionId);
                bundle.putString("keyReplySolutionName", replyToSolutionName);
                msg.setData(bundle);
                handler.sendMessage(msg);
                break;
            case R.id.rl_second_consult_exhibition://公开点击回复
                msg = new Message();
                // arg1 becomes 13 for an open id and 23 for a stopped one. The stopped check runs
                // last, so it wins when both lists match, and the value stays at Message's default
                // 0 when neither holds the id. Both lists are read at tap time, so changes made
                // after binding are seen.
                msg.what = 41;
                if (openSolutionIds.contains(solutionId)){
                    msg.arg1=13;
                }
                if (stoppedSolutionIds.contains(solutionId)){
                    msg.arg1=23;
                }
                bundle = new Bundle();
                bundle.putString("keySolutionId", solutionId);
                bundle.putString("keyReplySolutionId", replyToSolutionId);
                msg.setData(bundle);
                handler.sendMessage(msg);
                break;
            default:
                break;
            }
        }

    }

    /**
     * Caches the content row's views on the row through setTag, so recycled rows skip
     * findViewById.
     */
    class ContentHolder {
        private ImageView portraitView;
        private TextView nameView;
        private TextView timeView;
        private TextView titleView;
        private TextView contentView;
        private LinearLayout replyLayout;
        private LinearLayout picLayout;
    }

    /**
     * Built fresh for each first-level bind; the five picture fields are in display order,
     * matching pictureViewList.
     */
    class FirstReplyHolder {
        private ImageView portraitView;
        private TextView nameView;
        private TextView timeView;
        private TextView contentView;
        private TextView replyView;
        private LinearLayout contentLayout;
        private RelativeLayout topLayout;
        private LinearLayout headerLayout;
        private LinearLayout picLayout;
        private ImageView picOne;
        private ImageView picTwo;
        private ImageView picThree;
        private ImageView picFour;
        private ImageView picFive;
        private View divider;

    }

    /**
     * Stored on second-level rows through setTag and reused when the list recycles them.
     */
    class SecondReplyHolder {
        private LinearLayout rootLayout;
        private TextView titleConsultView;
        private TextView titleView;
        private TextView titleReplyView;
        private TextView contentView;
        private RelativeLayout exhibitionLayout;
        private TextView exhibitionView;
    }

}
