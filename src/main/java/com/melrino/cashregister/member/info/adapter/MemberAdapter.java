/*
 * Adapts a replaceable list of MemberBean objects to list rows showing a member's name, card
 * number and phone, the last two each after a fixed Chinese label. The list given to the
 * constructor can be swapped later through setMembers, which also tells attached views to redraw.
 * Rows are recycled through a MemberHolder stored as the row's tag.
 */
package com.melrino.cashregister.member.info.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrino.cashregister.R;
import com.melrino.cashregister.bean.member.MemberBean;
import com.melrino.cashregister.util.CollectionUtils;

import java.util.List;

/**
 * 展示会员列表
 */

public class MemberAdapter extends BaseAdapter {
    private List<MemberBean> members;
    private Context context;

    public MemberAdapter(Context context, List<MemberBean> members) {
        this.context = context;
        this.members = members;
    }

    /**
     * Replacing the list without notifyDataSetChanged would leave the attached list showing stale
     * rows and a stale count.
     */
    public void setMembers(List<MemberBean> members) {
        this.members = members;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(members) ? 0 : members.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id names a slot in the current list, not a particular
        // member.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_list_member, parent, false);
            holder = new MemberHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.cardView = (TextView) convertView.findViewById(R.id.tv_member_card);
            holder.telView = (TextView) convertView.findViewById(R.id.tv_member_tel);
            convertView.setTag(holder);
        } else {
            holder = (MemberHolder) convertView.getTag();
        }
        MemberBean member = members.get(position);
        holder.nameView.setText(member.getName());
        // String concatenation turns a null card number or phone into the text null after the
        // label.
        holder.cardView.setText("卡号：" + member.getCardNo());
        holder.telView.setText("手机：" + member.getPhone());
        return convertView;
    }

    class MemberHolder {
        TextView nameView;
        TextView cardView;
        TextView telView;
    }
}
