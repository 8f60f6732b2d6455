/*
 * Renders each fast-news entry in a flash row: time, title, content, an expandable copy of the
 * content, and a share area that opens ShareNewsActivity with the entry. Expansion state is kept
 * on the data bean, so bindData restores it and the expand listener writes it back on each toggle.
 * A static helper sets text on any TextView so that each CRLF break carries a transparent image
 * span sized to tune the spacing there.
 */
package com.syroren.cn.module.news.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syroren.cn.ExpandableTextView;
import com.syroren.cn.R;
import com.syroren.cn.module.news.ShareNewsActivity;
import com.syroren.cn.module.news.bean.FastNewsBean;
import com.app.common.widget.recycler.BaseRecyclerAdapter;
import com.app.common.widget.recycler.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashInnerAdapter extends BaseRecyclerAdapter<FastNewsBean.DataBean> {

    public NewsFlashInnerAdapter(Context context, List<FastNewsBean.DataBean> newsList) {
        super(context, newsList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.item_news_flash;
    }

    @Override
    protected BaseViewHolder<FastNewsBean.DataBean> newHolder(View itemView) {
        return new ViewHolder(itemView);
    }


    class ViewHolder extends BaseViewHolder<FastNewsBean.DataBean> {

        @BindView(R.id.view_flash_top_line)
        View viewFlashTopLine; //上部细线
        @BindView(R.id.iv_left_shu)
        ImageView ivLeftShu;  //左侧短竖线(图片)
        @BindView(R.id.tv_flash_time)
        TextView tvFlashTime; //快讯时间
        @BindView(R.id.tv_flash_user)
        TextView tvFlashUser;   //快讯发布者（标签）
        @BindView(R.id.tv_flash_title)
        TextView tvFlashTitle; //快讯标题
        @BindView(R.id.id_source_textview)
        TextView idSourceTextview; //快讯内容
        @BindView(R.id.id_expand_textview)
        TextView idExpandTextview; //展开查看更多
        @BindView(R.id.iv_expandable_up_down)
        ImageView ivExpandableUpDown;  //展开查看更多（图片）
        @BindView(R.id.ll_show_more)
        LinearLayout llShowMore;   //展开查看更多（父布局）
        @BindView(R.id.rl_splash_share)
        RelativeLayout rlSplashShare;
        @BindView(R.id.expandable_text)
        ExpandableTextView expandableText;


        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void attachClickListener(View itemView) {
            super.attachClickListener(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bindData(final FastNewsBean.DataBean data, int position) {
            super.bindData(data, position);

            tvFlashTime.setText(data.getTime());
            tvFlashTitle.setText(data.getTitle());
            // Each CRLF gains an extra newline, so "a\r\nb" becomes "a\r\n\nb" and paragraphs are
            // separated by a blank line. The same text goes to both the plain view and the
            // expandable view. getContent must not return null here.
            idSourceTextview.setText(data.getContent().replace("\r\n", "\r\n\n"));
            // The bean's stored flag decides whether the text starts expanded. A recycled holder
            // therefore shows the state last chosen for this entry rather than the state of the
            // entry it showed before.
            expandableText.setExpandedText(data.getContent().replace("\r\n", "\r\n\n"), data.isExpandableTextView());
            expandableText.setListener(new ExpandableTextView.ExpandListener() {
                @Override
                public void onExpandChanged(boolean isExpanded) {
                    data.setExpandableTextView(isExpanded);
                }
            });


            rlSplashShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareNewsActivity.start(NewsFlashInnerAdapter.this.context, data);
                }
            });
        }

    }

    /**
     * 将文本中的"\r\n"换行用透明图片占位,以调整换行处的高度
     *
     * @param textView 对应的TextView
     * @param html     需要展示的内容
     */
    public static void setTextWithLineBreaks(Context mContext, TextView textView, String html, int dp, int dp1) {
        //①如果文字中没有换行标志,则直接返回
        if (!html.contains("\r\n")) {
            textView.setText(html);
            return;
        }
        //②将换行标志换成图片标志 "\n\r"
        String htmlCache = html.replace("\r\n", "\n" + "\r");

        //③找到最开始出现换行标志的位置,并加入集合中,方便后面取出来替换
        int firstIndex = htmlCache.indexOf("\n\r");
        // Holds the index of the "\n" that starts each swapped pair. The first index is added
        // unconditionally, which holds because step ① guarantees at least one break.
        List<Integer> listPos = new ArrayList<>();
        listPos.add(firstIndex);
        //④循环查找下一个换行标志的位置
        while (firstIndex != -1) {
            // Searching from two past the last match skips that whole pair. For "a\n\rb\n\rc" the
            // list ends as [1, 4].
            firstIndex = htmlCache.indexOf("\n" + "\r", firstIndex + 2);
            if (firstIndex != -1) {
                listPos.add(firstIndex);
            }
        }

        //⑤获取TextView中每行文字的高度
        float lineHeight = textView.getLineHeight();
        //⑥使用构建出准备替换的SpannableString对象(因为要替换掉一个字符)
        SpannableString ss = new SpannableString(htmlCache);
        //⑦得出一个准备作为替换的Drawable对象
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.shape_transparent);

        float density = mContext.getResources().getDisplayMetrics().density;
        // The span is 1 pixel wide, and its height is (lineHeight − dp1·density)/1.2 + (dp −
        // dp1)·density. With lineHeight 60, density 3, dp 10 and dp1 4, that is 48/1.2 + 18 = 58
        // pixels.
        drawable.setBounds(0, 0, 1, (int) ((lineHeight - dp1 * density) / 1.2 + (dp - dp1) * density));
        //⑨遍历所有的换行标志的位置
        for (int pos : listPos) {
            //使用ImageSpan替换
            ss.setSpan(new ImageSpan(drawable), pos + 1, pos + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Each span above covers pos+1, the "\r" of a pair, so that character draws as the image
        // while the "\n" still breaks the line. All spans share one drawable, so every break gets
        // the same height.
        textView.setText(ss);
    }

}
