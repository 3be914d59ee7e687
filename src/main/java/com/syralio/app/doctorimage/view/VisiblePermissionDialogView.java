/*
 * Shows a bottom dialog listing string choices with one selected. The constructor inflates the
 * layout, builds the dialog through DialogManager and wires item and cancel clicks. show sets the
 * selection, adds the rows and opens the dialog. An item click calls the caller's listener first,
 * then marks that string selected, refreshes the list and cancels the dialog.
 */
package com.syralio.app.doctorimage.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.OrientationHelper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.renvitor.base.manager.DialogManager;
import com.renvitor.base.view.recycler.CustomRecyclerView;
import com.renvitor.base.view.recycler.adapter.CustomRecyclerAdapter;
import com.syralio.app.doctorimage.R;

import java.util.List;

public class VisiblePermissionDialogView extends LinearLayout {
    private CustomRecyclerView mRecyclerView;
    private Button mCancelButton;
    private Dialog mDialog;

    public VisiblePermissionDialogView(Context context,
                                       final CustomRecyclerAdapter.OnItemClickListener clickListener) {
        super(context);
        View.inflate(getContext(), R.layout.dialog_visible_permission_view, this);
        mRecyclerView = (CustomRecyclerView) findViewById(R.id.recycler_view);
        mCancelButton = (Button) findViewById(R.id.cancel_button);
        // The dialog is created once with this view as content and is reused by each show.
        mDialog = DialogManager.createBottom(getContext(), this);

        mRecyclerView.initListLayout(OrientationHelper.VERTICAL);
        mRecyclerView.setOnItemClickListener(new CustomRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CustomRecyclerAdapter adapter, int position) {
                // The caller's listener is optional. It runs before the selection changes, so the
                // recycler still holds the old choice while it runs.
                if(clickListener != null){
                    clickListener.onItemClick(adapter, position);
                }

                // Items are the strings passed to show.
                String permission = (String) adapter.getItemObject(position);
                mRecyclerView.setSingleSelected(permission);
                mRecyclerView.notifyDataSetChanged();
                mDialog.cancel();
            }
        });
        mCancelButton.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the GrowingIO agent before closing.
                VdsAgent.onClick(this, v);
                mDialog.cancel();
            }
        });
    }

    public void show(List<String> permissionList, int selectorPosition){
        // selectorPosition must index permissionList, or get throws. The selection is set before
        // rows are added, so they bind with it.
        mRecyclerView.setSingleSelected(permissionList.get(selectorPosition));
        mRecyclerView.addItemViews(R.layout.item_visible_permission_view, permissionList);
        mDialog.show();
        VdsAgent.showDialog(mDialog);
    }

}
