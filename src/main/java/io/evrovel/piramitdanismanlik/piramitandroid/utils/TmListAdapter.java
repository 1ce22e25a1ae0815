/*
 * Binds each ListItem to a row showing its image resource and name, and reports taps through the
 * DialogResult given to the constructor. The list is kept by reference, so the caller must notify
 * the adapter after changing it.
 */
package io.evrovel.piramitdanismanlik.piramitandroid.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.evrovel.piramitdanismanlik.piramitandroid.databinding.ItemImageDialogBinding;
import io.evrovel.piramitdanismanlik.piramitandroid.interfaces.DialogResult;
import io.evrovel.piramitdanismanlik.piramitandroid.models.ListItem;

import java.util.ArrayList;

/**
 * Icon + name rows for the choice dialogs; a tap answers with the row's position.
 */
public class TmListAdapter extends RecyclerView.Adapter<TmListAdapter.ViewHolder> {

    private final DialogResult result;
    private final ArrayList<ListItem> list;
    private final LayoutInflater inflater;

    public TmListAdapter(DialogResult result, ArrayList<ListItem> list, LayoutInflater inflater, Context context) {
        this.result = result;
        this.list = list;
        this.inflater = inflater;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemImageDialogBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListItem item = list.get(position);
        holder.binding.image.setImageResource(item.imageId);
        holder.binding.nameTV.setText(item.name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ItemImageDialogBinding binding;

        ViewHolder(ItemImageDialogBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The listener is attached once per holder and asks for the position at tap time, so a
            // recycled holder reports the row it now shows; during a layout change
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1), and that value is passed to
            // OnSelect as it is.
            binding.itemsView.setOnClickListener(v -> result.OnSelect(getAdapterPosition()));
        }
    }
}
