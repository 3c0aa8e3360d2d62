/*
 * Supplies a fixed grid of nine image cells for one level. The cells of level 0, 1 and 2 map to
 * slots 0–8, 9–17 and 18–26 of the Constvals arrays. Each cell shows the slot's drawable when its
 * unlock flag is 1, and a lock background otherwise.
 */
package entertain.purimage.touchprank;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class AdapterBind extends BaseAdapter {

    /**
     * Each level always shows nine cells, matching the 27 slots split across three levels.
     */
    int dispSize=9;
    private Context context;
    int posInt;
    /**
     * Any value other than 1 or 2 falls back to offset 0, the same as level 0.
     */
    private final int levelInt;

    public AdapterBind(Context context,final int levelInt) {
        this.context = context;
        this.levelInt = levelInt;
    }

    @Override
    public int getCount() {
        return dispSize;
    }

    @Override
    public Object getItem(int arg0) {
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup arg2) {
        final LayoutInflater inflaterObj = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewHolder holderObj;
        if (convertView == null) {
            // A recycled view reuses its ViewHolder tag, which skips findViewById on every bind.
            convertView = inflaterObj.inflate(R.layout.touch_grid_item_layout, null);
            holderObj = new ViewHolder();
            holderObj.image =  convertView.findViewById(R.id.image);
            convertView.setTag(holderObj);

        }
        else {

            holderObj = (ViewHolder) convertView.getTag();
        }

        // Each level shows the next 9 images
        if(levelInt ==1) {
            // For example, level 1 at position 4 gives posInt 13, the fourteenth slot.
            posInt = position+9;
        }else if(levelInt ==2) {
            posInt = position+18;
        }else{
            posInt = position;
        }
        // The flag is compared to the literal 1, so any other value is treated as locked.
        if (Constvals.openimageList[posInt] == 1) {
            holderObj.image.setImageResource(Constvals.imageList[posInt]);
            holderObj.image.setBackgroundResource(0);
        } else {
            holderObj.image.setImageDrawable(null);
            holderObj.image.setBackgroundResource(R.drawable.lock);

        }

        Log.e("gridimage", String.valueOf(posInt));
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }
}
