/*
 * Binds the four TextView fields of a CardAdapter.ViewHolder to views found by id in a row view,
 * and clears them again on unbind. The constructor must run before unbind, and unbind may run only
 * once per binding.
 */
package com.melrino.cashregister.member.info.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrino.cashregister.R;

public class CardAdapter$ViewHolder_ViewBinding<T extends CardAdapter.ViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public CardAdapter$ViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup fails at once if the view with that id is missing or is not a TextView, so
		// the row layout must contain all four ids.
		target.list_member_name = Utils.findRequiredViewAsType(source, R.id.list_member_name, "field 'list_member_name'", TextView.class);
		target.list_member_counts = Utils.findRequiredViewAsType(source, R.id.list_member_counts, "field 'list_member_counts'", TextView.class);
		target.tv_sale = Utils.findRequiredViewAsType(source, R.id.tv_sale, "field 'tv_sale'", TextView.class);
		target.discount = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'discount'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.list_member_name = null;
		target.list_member_counts = null;
		target.tv_sale = null;
		target.discount = null;

		this.target = null;
	}
}
