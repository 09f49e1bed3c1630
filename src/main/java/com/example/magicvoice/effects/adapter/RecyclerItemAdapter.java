/*
 * Shows icon-and-title items with one of them highlighted. Tapping an icon makes that row the
 * selected one, redraws every row and sends a "ClickItem" event carrying the position through
 * InterfaceUtils. mPos holds the selected position and starts at 0, so the first item is
 * highlighted before any tap.
 */
package com.example.magicvoice.effects.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.magicvoice.effects.R;
import com.example.magicvoice.effects.libs.utils.InterfaceUtils;
import com.example.magicvoice.effects.model.ItemModel;

import java.util.ArrayList;

public class RecyclerItemAdapter extends RecyclerView.Adapter<RecyclerItemAdapter.Holder> {

    private ArrayList<ItemModel> mData;
    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * Selected row; Java's default of 0 selects the first item until an icon is tapped.
     */
    private int mPos;

    public RecyclerItemAdapter(Activity context, ArrayList<ItemModel> data) {
        this.mContext = context;
        this.mData = data;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = inflater.inflate(R.layout.group_main, viewGroup, false);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {


        final ItemModel model = mData.get(position);
        // This icon is overwritten by the selection check below, which decides the final image.
        holder.imgIcon.setImageResource(model.mID);
        holder.tvTitle.setText(model.mTitle);
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("getsectedpos", "onClick: "+position );
                // The position captured at bind time is correct here because notifyDataSetChanged
                // rebinds every row and refreshes each captured position.
                mPos = position;
                notifyDataSetChanged();
                // The event is a two-element array, e.g. {"ClickItem", "3"} for the fourth item.
                InterfaceUtils.sendEvent(new String[]{"ClickItem", position + ""});

            }
        });
        // Both branches set the icon and the color, so a recycled view never keeps another row's
        // highlight.
        if (mPos == position) {
            holder.imgIcon.setImageResource(model.mSelectedID);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.purple));
        } else {
            holder.imgIcon.setImageResource(model.mID);
            holder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.textcolor));
        }


    }


    public ItemModel getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView tvTitle;
        public RelativeLayout border;

        public Holder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgThump);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            border = itemView.findViewById(R.id.border);
        }
    }
}
