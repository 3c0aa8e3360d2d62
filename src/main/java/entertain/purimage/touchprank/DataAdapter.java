/*
 * Binds the static AppDetail lists to the RecyclerView cells of the launch screen. Each cell shows
 * an app name and an icon loaded from its URL through Glide, and a tap opens the store page for
 * the app's package name. The adapter holds no data of its own, so callers change the AppDetail
 * lists and then call notifyDataSetChanged.
 */
package entertain.purimage.touchprank;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

public class DataAdapter  extends  RecyclerView.Adapter<DataAdapter.ViewHolder> {
    private Context ind_context;
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView appIcone;
        private TextView appName;
        RelativeLayout relativeLayout;
        public ViewHolder(View itemView) {
            super(itemView);


            appName =  itemView.findViewById(R.id.appName1);
            appIcone =  itemView.findViewById(R.id.appIcon1);
            relativeLayout =  itemView.findViewById(R.id.rel);
        }
    }

     public DataAdapter(Context mContext) {
        this.ind_context = mContext;
    }

    /**
     * This constructor leaves ind_context unset, while binding and clicks use it for Glide and
     * startActivity.
     */
    public DataAdapter() {
    }

    @Override
    public DataAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.aditem, parent, false);
        return new DataAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DataAdapter.ViewHolder holder, int position) {

        // position indexes all three AppDetail lists, so each of them must hold at least
        // getItemCount() entries.
        holder.appName.setText(AppDetail.Appname.get(position));
        holder.appName.setSelected(true);

        // Glide loads the icon URL asynchronously into the cell's image view.
        Glide.with(ind_context).load(AppDetail.Appicon.get(position)).into(holder.appIcone);
    holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The package name is read at click time, so it reflects the list contents when
                // the tap happens, not when the cell was bound.
                String  link= AppDetail.Applink.get(position);
                ind_context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from Applink alone, and onBindViewHolder assumes Appname and Appicon are
        // the same length.
        return AppDetail.Applink.size();
    }
}
