/*
 * Shows the user's companies in a RecyclerView, one row per CompanyBean from the list given at
 * construction, each with a circular logo and short name. The name color depends on the company's
 * userright value. Tapping the logo hands the company and its position to the
 * OnMerchantClickListener. onCreateViewHolder inflates item_my_merchants, and MerchantViewHolder
 * caches the name and logo views that onBindViewHolder fills.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.util.ImageLoader;

import java.util.List;

public class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.MerchantViewHolder> {

    private OnMerchantClickListener listener;

    private Context context;
    private List<CompanyBean> companies;


    public MerchantAdapter(Context context, List<CompanyBean> companies) {
        this.context = context;
        this.companies = companies;
    }

    @Override
    public void onBindViewHolder(MerchantViewHolder holder, final int position) {
        CompanyBean company = companies.get(position);
        // A userright of 1 gets one text color and any other value gets a second color. Both
        // branches set a color, so a reused holder never keeps the previous company's color.
        if(company.getUserright() == 1) {
            holder.tvName.setTextColor(Color.parseColor("#ff5a00"));
        }else {
            holder.tvName.setTextColor(Color.parseColor("#737373"));
        }
        // Concatenating with an empty string turns a null short name into the text "null" rather
        // than passing null to setText.
        holder.tvName.setText(company.getShortname() + "");
        // A null or empty logo loads the default avatar drawable as a circle. Otherwise the URL is
        // loaded with that drawable as placeholder.
        if (TextUtils.isEmpty(company.getLogo()))
            ImageLoader.loadResWithPlaceholderCircle(context, R.drawable.pic_touxiang, holder.ivLogo, R.drawable.pic_touxiang);
        else
            ImageLoader.loadUrlCircle(context, company.getLogo(), holder.ivLogo, R.drawable.pic_touxiang);
        holder.ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time is used to look up the company again when the
                // logo is tapped.
                listener.onMerchantClick(companies.get(position), position);
            }
        });
    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_merchants, parent, false);
        return new MerchantViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return companies == null ? 0 : companies.size();
    }

    class MerchantViewHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView ivLogo;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            ivLogo = itemView.findViewById(R.id.iv_logo);
        }
    }

    public void setOnMerchantClickListener(OnMerchantClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped company and its index in the adapter's list.
     */
    public interface OnMerchantClickListener {
        void onMerchantClick(CompanyBean loginCompany, int position);
    }

}
