/*
 * Lists images already sent for a reference number, in a RecyclerView of image cards. init reads
 * REF_NO and IMAGE_TYPE and picks one of three services: 100 for slip photos, 200 for receipt
 * photos and 300 for other visit photos. Any other value makes no call, and the list stays empty.
 * Each call shows a loading dialog and dismisses it on reply. A null result, an empty list or a
 * service error each open an info dialog whose callback calls the host's popBack. Otherwise the
 * returned links replace the adapter's list, and Glide loads each link's url into its row.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.fragments.visit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.wasp.Response;
import com.orhanobut.wasp.WaspError;

import io.evrovel.piramitdanismanlik.piramitandroid.R;
import io.evrovel.piramitdanismanlik.piramitandroid.core.BaseFragment;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.FileResponse;
import io.evrovel.piramitdanismanlik.piramitandroid.models.response.LinkModel;
import io.evrovel.piramitdanismanlik.piramitandroid.network.BaseCallBack;
import io.evrovel.piramitdanismanlik.piramitandroid.network.Service;
import io.evrovel.piramitdanismanlik.piramitandroid.utils.views.MarginDecoration;

import java.util.ArrayList;

public class FragmentSentImages extends BaseFragment {
    RecyclerView recycler;

    ImagesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Empty list so the adapter reports zero rows until populateList runs.
        adapter = new ImagesAdapter(new ArrayList<>());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sent_images;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.sentFiles);
    }

    @Override
    protected void findViews() {
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.addItemDecoration(new MarginDecoration(mActivity));
        // Tells the RecyclerView that adapter changes do not change its own size, so it skips
        // re-measuring itself on updates.
        recycler.setHasFixedSize(true);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing REF_NO becomes the empty string and is passed to the service as is.
        String refNo = mArgs.getString("REF_NO", "");
        // getInt returns 0 when IMAGE_TYPE is absent, and 0 matches no case, so nothing is
        // requested.
        int imageType = mArgs.getInt("IMAGE_TYPE");

        switch (imageType) {
            case 100:
                callGetSlipPhotosService(refNo);
                break;
            case 200:
                callGetReceiptPhotos(refNo);
                break;
            case 300:
                callGetVisitOtherPhotos(refNo);
                break;
        }
    }

    private void callGetVisitOtherPhotos(String refNo) {
        showLoadingDialog(R.string.gettingImages);
        Service.service.getVisitOtherPhotos(mApp.getCredits().gmNo, mApp.getCredits().pass, refNo, new BaseCallBack<FileResponse>() {
            @Override
            public void onSuccess(Response response, FileResponse responseModel) {
                dismissDialog();
                // The three service methods share this branch order: a null model or list first,
                // then an empty list, then the real list. Only the non-empty case fills the
                // adapter.
                if (responseModel == null || responseModel.list == null)
                    showInfoDialog(R.string.cantFindSentImages, () -> mActivity.popBack());
                else if (responseModel.list.isEmpty())
                    showInfoDialog(R.string.noSentImage, () -> mActivity.popBack());
                else
                    populateList(responseModel.list);
            }

            @Override
            public void onTmError(WaspError error) {
                dismissDialog();
                // The loading dialog is dismissed before the error dialog is shown, on this path
                // as well as the success path.
                showInfoDialog(R.string.serviceError, () -> mActivity.popBack());
            }
        });
    }

    private void callGetReceiptPhotos(String refNo) {
        showLoadingDialog(R.string.gettingImages);
        Service.service.getReceiptPhotos(mApp.getCredits().gmNo, mApp.getCredits().pass, refNo, new BaseCallBack<FileResponse>() {
            @Override
            public void onSuccess(Response response, FileResponse responseModel) {
                dismissDialog();
                if (responseModel == null || responseModel.list == null)
                    showInfoDialog(R.string.cantFindSentImages, () -> mActivity.popBack());
                else if (responseModel.list.isEmpty())
                    showInfoDialog(R.string.noSentImage, () -> mActivity.popBack());
                else
                    populateList(responseModel.list);
            }

            @Override
            public void onTmError(WaspError error) {
                dismissDialog();
                showInfoDialog(R.string.serviceError, () -> mActivity.popBack());
            }
        });
    }

    private void callGetSlipPhotosService(String refNo) {
        showLoadingDialog(R.string.gettingImages);
        Service.service.getSlipPhotos(mApp.getCredits().gmNo, mApp.getCredits().pass, refNo, new BaseCallBack<FileResponse>() {
            @Override
            public void onSuccess(Response response, FileResponse responseModel) {
                dismissDialog();
                if (responseModel == null || responseModel.list == null)
                    showInfoDialog(R.string.cantFindSentImages, () -> mActivity.popBack());
                else if (responseModel.list.isEmpty())
                    showInfoDialog(R.string.noSentImage, () -> mActivity.popBack());
                else
                    populateList(responseModel.list);
            }

            @Override
            public void onTmError(WaspError error) {
                dismissDialog();
                showInfoDialog(R.string.serviceError, () -> mActivity.popBack());
            }
        });
    }

    private void populateList(ArrayList<LinkModel> list) {
        // Keeps the response's list reference. notifyDataSetChanged is needed because reassigning
        // the field does not notify the RecyclerView.
        adapter.list = list;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBroadcastReceive(Intent intent) {
    }

    @Override
    public void onClick(View v) {

    }

    class VH extends RecyclerView.ViewHolder {
        ImageView image;

        VH(View v) {
            super(v);
            this.image = (ImageView) v.findViewById(R.id.image);
        }
    }

    class ImagesAdapter extends RecyclerView.Adapter<VH> {
        ArrayList<LinkModel> list;

        ImagesAdapter(ArrayList<LinkModel> list) {
            this.list = list;
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VH(mInflater.inflate(R.layout.item_sent_image, parent, false));
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            // position always lies within list.size() because getItemCount reads the same list.
            LinkModel item = list.get(position);
            holder.image.setImageURI(Uri.parse(getStr(item.url)));
            // Glide loads the url asynchronously into the recycled ImageView of this row.
            Glide.with(mContext)
                    .load(getStr(item.url))
                    .into(holder.image);
        }

        @Override
        public int getItemCount() {
            // list is never null here. It starts empty, and populateList is called only with a
            // non-empty list.
            return list.size();
        }
    }
}
