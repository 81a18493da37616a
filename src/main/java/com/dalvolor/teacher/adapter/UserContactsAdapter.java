/*
 * Shows contacts in a RecyclerView, grouped by each contact's index string. A header with the
 * index and a divider appears on the first row of each run of equal indexes. Rows show a name, a
 * code and a round avatar; contact entries also show a student or teacher tag, and class entries
 * get "班" after the name. A click goes to an optional listener with the row position, which
 * onBindViewHolder stores in the row view's tag.
 */
package com.dalvolor.teacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolor.teacher.R;
import com.dalvolor.teacher.bean.SideBarContactBean;
import com.dalvolor.teacher.util.AppTools;

import java.util.List;

public class UserContactsAdapter extends RecyclerView.Adapter<UserContactsAdapter.ContactsViewHolder> {
    private Context mContext;
    private List<SideBarContactBean> mContactList;
    private OnItemClickListener mItemClickListener;

    public UserContactsAdapter(Context ctx, List<SideBarContactBean> contacts) {
        this.mContext = ctx;
        this.mContactList = contacts;
    }

    @Override
    public ContactsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The click listener is attached once per created view, not on each bind. It reads the
        // position from the tag set in onBindViewHolder, so the tag is always current for whatever
        // contact the recycled view shows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_contacts_item, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick((Integer) v.getTag());
                }
            }
        });
        return new ContactsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactsViewHolder holder, int position) {
        SideBarContactBean contact = mContactList.get(position);
        // Both role tags are hidden first because holders are recycled; without this, a tag from
        // the previous contact could stay visible.
        holder.tvStudent.setVisibility(View.GONE);
        holder.tvTeacher.setVisibility(View.GONE);
        // Compares only with the previous row, so headers group correctly only if the list is
        // ordered by index. For example, indexes A, A, B show headers on rows 0 and 2.
        if (position == 0 || !(mContactList.get(position - 1).getIndex().equals(contact.getIndex()))) {
            holder.tvIndex.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.tvIndex.setText(contact.getIndex());
        } else {
            holder.tvIndex.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the space the line takes in the row layout.
            holder.viewLine.setVisibility(View.INVISIBLE);
        }
        holder.tvName.setText(contact.getName());
        // A null code clears the text so a recycled row does not keep the previous contact's code.
        if (contact.getQr_code() != null) {
            holder.tvCode.setText(contact.getQr_code());
        } else {
            holder.tvCode.setText("");
        }
        if (contact.getType() == SideBarContactBean.IM_CLASS) {
            // Replaces the name set above for class entries.
            holder.tvName.setText(contact.getName() + "班");
        }
        if (contact.getType() == SideBarContactBean.IM_CONTACT) {
            // 1 学生  2 老师
            if (contact.getRole_code() == 1) {
                holder.tvStudent.setVisibility(View.VISIBLE);
            }
            if (contact.getRole_code() == 2) {
                holder.tvTeacher.setVisibility(View.VISIBLE);
            }
        }
        AppTools.loadCircleImg(mContext, contact.getIcon(), holder.ivAvatar, R.drawable.im_user_icon_m);
        // Stores the adapter position for the click handler installed in onCreateViewHolder.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return mContactList.size();
    }

    /**
     * Looks up the row's child views once per created view, so binding does not search the layout
     * each time.
     */
    class ContactsViewHolder extends RecyclerView.ViewHolder {
        public TextView tvIndex;
        public ImageView ivAvatar;
        public TextView tvName, tvStudent, tvTeacher, tvCode;
        public View viewLine;

        public ContactsViewHolder(View itemView) {
            super(itemView);
            tvIndex = (TextView) itemView.findViewById(R.id.tv_index);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            viewLine = itemView.findViewById(R.id.iv_line);
            tvStudent = (TextView) itemView.findViewById(R.id.tv_student);
            tvTeacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            tvCode = (TextView) itemView.findViewById(R.id.tv_code);
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Receives the position read from the clicked row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
