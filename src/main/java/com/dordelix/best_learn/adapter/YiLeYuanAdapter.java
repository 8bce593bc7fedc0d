/*
 * Shows YiLeYuanModel entries as an image with a name, reusing rows through a ViewHold kept in the
 * view tag. Images come either from a bundled resource or from a path loaded by xUtils
 * BitmapUtils.
 */
package com.dordelix.best_learn.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.pojo.YiLeYuanModel;

import java.util.ArrayList;
import java.util.List;

public class YiLeYuanAdapter extends BaseAdapter {

    List<YiLeYuanModel> yiLeYuanDetas = new ArrayList<YiLeYuanModel>();

    Context context = null;
    BitmapUtils bitmapUtils = null;

    public YiLeYuanAdapter(Context ctx) {
        this.context = ctx;
        bitmapUtils = new BitmapUtils(context);
    }

    /**
     * Replaces the backing list reference rather than copying it. Nothing here calls
     * notifyDataSetChanged, so the view refreshes only when that is called or it is laid out
     * again.
     */
    public void setYiLeYuanDetas(List<YiLeYuanModel> yiLeYuanDetas) {
        this.yiLeYuanDetas = yiLeYuanDetas;
    }

    @Override
    public int getCount() {

        return yiLeYuanDetas.size();
    }

    @Override
    public Object getItem(int position) {

        return yiLeYuanDetas.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View contView, ViewGroup parent) {
        ViewHold viewHold = null;
        if (contView == null) {
            contView = LayoutInflater.from(context).inflate(R.layout.adapter_yileyuan_item, null);
            viewHold = new ViewHold();
            viewHold.imgView = (ImageView) contView.findViewById(R.id.ItemImage);
            viewHold.title = (TextView) contView.findViewById(R.id.ItemText);

            contView.setTag(viewHold);
        } else {
            viewHold = (ViewHold) contView.getTag();
        }
        // Logs the position and image path at error level on every bind.
        Log.e("-->", position + "--->" + yiLeYuanDetas.get(position).getImg());
        // A non-zero image resource id takes precedence and is set as the view background; only
        // when it is 0 is getImg() handed to BitmapUtils, which loads it into the ImageView
        // asynchronously.
        if(yiLeYuanDetas.get(position).getImgRes()!=0) {
            viewHold.imgView.setBackgroundResource(yiLeYuanDetas.get(position).getImgRes());
        }else{
            bitmapUtils.display(viewHold.imgView, yiLeYuanDetas.get(position).getImg());
        }
        viewHold.title.setText(yiLeYuanDetas.get(position).getName());
        return contView;
    }

    class ViewHold {
        ImageView imgView;//缩略图
        TextView title;//名称
    }
}
