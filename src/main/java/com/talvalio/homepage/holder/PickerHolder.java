/*
 * Holds one row containing an EasyPickerView, found in the constructor and exposed as a public
 * field so the outer adapter can fill and read it.
 */
package com.talvalio.homepage.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.dorlelor.views.view_common.wheelviews.EasyPickerView;
import com.talvalio.R;

public class PickerHolder extends RecyclerView.ViewHolder {
    public EasyPickerView picker;

    public PickerHolder(Context context, View itemView) {
        super(itemView);
        picker = (EasyPickerView) itemView.findViewById(R.id.epv);
    }
}
