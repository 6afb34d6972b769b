/*
 * Bridges Butter Knife's ViewBinder interface to MessageListAdapter.ViewHolder: bind builds a
 * MessageListAdapter$ViewHolder_ViewBinding, whose constructor does every view lookup at once, and
 * returns it as the Unbinder.
 */
package com.zalrevan.xinxun_counselor.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MessageListAdapter$ViewHolder_ViewBinder
  implements ViewBinder<MessageListAdapter.ViewHolder>
{
  public Unbinder bind(Finder finder, MessageListAdapter.ViewHolder target, Object source)
  {
    return new MessageListAdapter$ViewHolder_ViewBinding<>(target, finder, source);
  }
}
