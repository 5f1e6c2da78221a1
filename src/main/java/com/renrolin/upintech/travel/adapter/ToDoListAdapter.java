package com.renrolin.upintech.travel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.renrolin.upintech.R;
import com.renrolin.upintech.travel.bean.ToDoBean;

import java.util.List;

public class ToDoListAdapter extends BaseExpandableListAdapter
{
    /**
     * The caller's list is held by reference, so deletes made here change that list in place.
     */
    List<ToDoBean> groups;
    Context context;
    /**
     * The inflater is created once from the context; every row is inflated without a parent.
     */
    private LayoutInflater inflater;
    private ViewClickListener itemEditListener;
    AlertView editDialog;
    EditText editText;
    InputMethodManager inputMethodManager;
    
    public ToDoListAdapter(final Context context, final List<ToDoBean> groups) {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }
    
    public void setData(final List<ToDoBean> groups) {
        this.groups = groups;
    }
    
    public int getGroupCount() {
        // The list must not be null, since its size is read directly.
        return this.groups.size();
    }
    
    public int getChildrenCount(final int groupPosition) {
        if (this.groups.get(groupPosition).todo_items != null) {
            return this.groups.get(groupPosition).todo_items.size();
        }
        return 0;
    }
    
    public Object getGroup(final int groupPosition) {
        return this.groups.get(groupPosition);
    }
    
    public Object getChild(final int groupPosition, final int childPosition) {
        // Unlike getChildrenCount, there is no null check here; the list asks only for children
        // that the count reported.
        return this.groups.get(groupPosition).todo_items.get(childPosition);
    }
    
    public long getGroupId(final int groupPosition) {
        return groupPosition;
    }
    
    public long getChildId(final int groupPosition, final int childPosition) {
        // Every child gets id 0; because hasStableIds returns false, the list does not rely on
        // these ids.
        return 0L;
    }
    
    public boolean hasStableIds() {
        return false;
    }
    
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
        PoiViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_travel_module_todo, null);
            holder = new PoiViewHolder(this);
            holder.firstText = (TextView)convertView.findViewById(R.id.txt_toDo_delete);
            holder.secondText = (TextView)convertView.findViewById(R.id.txt_list_name);
            holder.thirdText = (TextView)convertView.findViewById(R.id.txt_list_num);
            holder.fourthText = (TextView)convertView.findViewById(R.id.txt_todo_setting);
            // The setting view carries its group position as a string tag, for example "3" for the
            // fourth group. It is reset on every bind because rows are recycled.
            holder.fourthText.setTag((Object)String.valueOf(groupPosition));
            convertView.setTag((Object)holder);
        }
        else {
            holder = (PoiViewHolder)convertView.getTag();
            holder.fourthText.setTag((Object)String.valueOf(groupPosition));
        }
        // A new delete listener is made on each bind and captures this bind's groupPosition.
        // Removing group 2 of 5 moves groups 3 and 4 down to 2 and 3 before the redraw.
        holder.firstText.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                ToDoListAdapter.this.groups.remove(groupPosition);
                ToDoListAdapter.this.notifyDataSetChanged();
            }
        });
        // Empty content clears the recycled row's old text.
        if (!this.groups.get(groupPosition).content.isEmpty()) {
            holder.secondText.setText(this.groups.get(groupPosition).content);
        }
        else {
            holder.secondText.setText("");
        }
        if (this.groups.get(groupPosition).todo_items == null) {
            holder.thirdText.setText("0/0");
        }
        else {
            // For example, 2 done out of 5 items shows "2/5". The adapter's child delete lowers
            // completed, and other code is expected to raise it.
            holder.thirdText.setText(this.groups.get(groupPosition).completed + "/" + this.groups.get(groupPosition).todo_items.size());
        }
        // The title edit listener is rebuilt on every bind with the current position.
        holder.secondText.setOnClickListener(new ToDoTitleEditListener(this, groupPosition));
        if (this.itemEditListener != null) {
            // This runs on every group bind, not on a tap, and hands over the setting view whose
            // tag holds the position.
            this.itemEditListener.onItemClick(holder.fourthText);
        }
        return convertView;
    }
    
    public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
        DayViewHolder childholder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_travel_module_todo_second_level, null);
            childholder = new DayViewHolder(this);
            childholder.secondText = (TextView)convertView.findViewById(R.id.txt_select);
            childholder.thirdText = (TextView)convertView.findViewById(R.id.txt_toDo_name);
            childholder.firstText = (TextView)convertView.findViewById(R.id.txt_toDo_delete);
            // The tag joins the group and child positions as text, so group 1 child 12 gives
            // "112", the same as group 11 child 2. It is set only when the row is inflated, so a
            // recycled row keeps the tag from its first bind.
            childholder.secondText.setTag((Object)(String.valueOf(groupPosition) + String.valueOf(childPosition)));
            convertView.setTag((Object)childholder);
        }
        else {
            childholder = (DayViewHolder)convertView.getTag();
        }
        // Empty content clears the recycled row's text.
        if (!this.groups.get(groupPosition).todo_items.get(childPosition).content.isEmpty()) {
            childholder.thirdText.setText(this.groups.get(groupPosition).todo_items.get(childPosition).content);
        }
        else {
            childholder.thirdText.setText("");
        }
        // Status 0 draws the unchecked box; any other value draws the checked one.
        if (this.groups.get(groupPosition).todo_items.get(childPosition).status == 0) {
            childholder.secondText.setBackgroundResource(R.drawable.todo_unchecked);
        }
        else {
            childholder.secondText.setBackgroundResource(R.drawable.todo_checked);
        }
        childholder.firstText.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                // Removes by the bound child position; later items shift up. A done item also
                // leaves the group's completed count.
                if (ToDoListAdapter.this.groups.get(groupPosition).todo_items.remove(childPosition).status != 0) {
                    ToDoListAdapter.this.groups.get(groupPosition).completed--;
                }
                // The redraw also refreshes the group's completed/total label, so both numbers
                // drop after deleting a done item.
                ToDoListAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
    
    public boolean isChildSelectable(final int groupPosition, final int childPosition) {
        // Every child reports itself selectable, so child clicks reach the list's click listener.
        return true;
    }
    
    public void visitViews(final ViewClickListener itemEditListener) {
        // The listener is only stored here; it first runs on the next group bind, for example
        // after notifyDataSetChanged.
        this.itemEditListener = itemEditListener;
    }
}
