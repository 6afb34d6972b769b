/*
 * Fills and clears the eight view fields of a MessageListAdapter.ViewHolder. The constructor looks
 * up each view by id in source through the Finder and casts it to the field's type. It keeps the
 * holder so unbind can later null every field and then drop its own reference. A second unbind
 * finds that reference already null and throws.
 */
package com.zalrevan.xinxun_counselor.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalrevan.xinxun_counselor.R;

public class MessageListAdapter$ViewHolder_ViewBinding<T extends MessageListAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;
  
  public MessageListAdapter$ViewHolder_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;
    // findRequiredViewAsType reports the quoted field name when the id is missing from the row
    // layout or the view has another type, so a layout change breaks binding at once.
    target.questionerAvater = ((SimpleDraweeView)finder.findRequiredViewAsType(source, R.id.questionerAvater, "field 'questionerAvater'", SimpleDraweeView.class));
    target.Name = ((TextView)finder.findRequiredViewAsType(source, R.id.Name, "field 'Name'", TextView.class));
    target.typeIcon = ((SimpleDraweeView)finder.findRequiredViewAsType(source, R.id.type_icon, "field 'typeIcon'", SimpleDraweeView.class));
    target.typeText = ((TextView)finder.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class));
    target.time = ((TextView)finder.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class));
    target.Text = ((TextView)finder.findRequiredViewAsType(source, R.id.Text, "field 'Text'", TextView.class));
    target.num = ((TextView)finder.findRequiredViewAsType(source, R.id.num, "field 'num'", TextView.class));
    target.item = ((RelativeLayout)finder.findRequiredViewAsType(source, R.id.item, "field 'item'", RelativeLayout.class));
  }
  
  public void unbind()
  {
    MessageListAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target.questionerAvater = null;
    target.Name = null;
    target.typeIcon = null;
    target.typeText = null;
    target.time = null;
    target.Text = null;
    target.num = null;
    target.item = null;
    this.target = null;
  }
}
