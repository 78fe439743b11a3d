/*
 * Lists call-content entries with one row layout. In edit mode each row shows a selection button,
 * and the choice is stored in the entry's isSelected flag. Entries with type 0 cannot be selected.
 * removeAction rebuilds the list from the entries that are not selected.
 */
package com.brarilio.pponline.module.mine.greet.adapter;

import android.content.Context;

import com.brarilio.pponline.R;
import com.brarilio.pponline.module.bean.CallContentBean;
import com.brarilio.pponline.recycler.ViewHolderHelper;
import com.brarilio.pponline.recycler.adapter.MultiItemRecycleViewAdapter;
import com.brarilio.pponline.recycler.event.MultiItemTypeSupport;
import com.brarilio.pponline.utils.ToastUitl;

import java.util.ArrayList;
import java.util.List;

public class GreetEditAdapter extends MultiItemRecycleViewAdapter<CallContentBean.CallContent> {
  public static final int ITEM_NORMAL = 905;

  private boolean mCanEdit = false;

  public boolean isCanEdit() {
    return mCanEdit;
  }

  public void setCanEdit(boolean canEdit) {
    mCanEdit = canEdit;
    // Rebinds every row so the selection buttons appear or disappear at once.
    notifyDataSetChanged();
  }

  public GreetEditAdapter(Context context, List<CallContentBean.CallContent> list) {
    super(context, list, new MultiItemTypeSupport<CallContentBean.CallContent>() {
      @Override
      public int getLayoutId(int itemType) {
        switch (itemType){
          case ITEM_NORMAL:
            return R.layout.item_greet_normal;
          default:
            return 0;
        }
      }

      @Override
      public int getItemViewType(int position, CallContentBean.CallContent content) {
        // Every entry uses ITEM_NORMAL, so the 0 layout in the default case is never asked for.
        return ITEM_NORMAL;
      }
    });
  }

  @Override
  public void convert(ViewHolderHelper helper, CallContentBean.CallContent data) {
    switch (helper.getLayoutId()) {
      case R.layout.item_greet_normal:
        setItemValuesGreetNormal(helper, data, getPosition(helper));
        break;
    }
  }

  /**
   * 设置问候语条目的数据
   */
  private void setItemValuesGreetNormal(final ViewHolderHelper helper, final CallContentBean.CallContent data, int position) {
    // Rows are recycled, so the checked state is restored from the entry each time.
    helper.setChecked(R.id.item_greet_edit_rb, data.isSelected);
    helper.setVisible(R.id.item_greet_edit_tv_status, data.status == 0);
    helper.setOnClickListener(R.id.item_greet_edit_rb, v -> {
      if (data.type == 0) {
        ToastUitl.showShort("系统消息，不能删除");
        // Undoes the visual toggle the click itself may have made, keeping the button unchecked.
        helper.setChecked(R.id.item_greet_edit_rb, false);
        return;
      }
      data.isSelected = !data.isSelected;
      helper.setChecked(R.id.item_greet_edit_rb, data.isSelected);
    });
    helper.setVisible(R.id.item_greet_edit_rb, mCanEdit);
    helper.setText(R.id.item_greet_edit_tv, data.content);
  }

  /**
   * 删除指令
   */
  public void removeAction() {
    List<CallContentBean.CallContent> all = this.getAll();
    List<CallContentBean.CallContent> contents = new ArrayList<>();
    for (CallContentBean.CallContent content : all) {
      if (!content.isSelected) {
        contents.add(content);
      }
    }
    // For example, A (selected), B and C (selected) become just B.
    this.clear();
    this.addAll(contents);
  }
}
