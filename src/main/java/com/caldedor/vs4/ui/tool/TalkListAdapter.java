/*
 * Feeds the quick-talk picker with ten rows, each pairing codes i+1 and i+31 from
 * NetworkTalkView's table, and attaches click listeners that send a code through SocketClient. The
 * second cell of row 0 instead opens a free-text popup, which showInputPopup wires to
 * EnterKeyListener and WritePopupCloseListener. sendMessage sends the typed text, and
 * hideInputPopup closes the keyboard and then the popup.
 */
package com.caldedor.vs4.ui.tool;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.caldedor.vs4.R;
import com.caldedor.vs4.render.SocketClient;

// Custom Adapter
class TalkListAdapter extends BaseAdapter {

    /**
     * Used for resources and SocketClient; TalkWriteClickListener casts it to Activity, so it must
     * be one.
     */
    Context context;
    public TalkListAdapter(Context ctx) {
        this.context = ctx;
    }
    /**
     * Ten fixed rows match codes 1–10 and 31–40; rows are built from the position alone, so
     * getItem and getItemId return placeholders.
     */
    public int getCount() {return 10; }
    public Object getItem(int i) {
        return null;
    }
    public long getItemId(int i) { return 0; }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Recycled rows keep their old listeners and colours, so both branches below reset them.
        if(view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.talk_list_item, viewGroup, false);
        }
        TextView textView1 = (TextView) view.findViewById(R.id.talk_text1);
        TextView textView2 = (TextView) view.findViewById(R.id.talk_text2);
        View spBack = (View) view.findViewById(R.id.sp_back);

        // For i in 0–9 both codes exist in the table, so getString never receives the not-found id
        // 0.
        int resourceId1 = NetworkTalkView.lookupStringResource(i + 1);
        int resourceId2 = NetworkTalkView.lookupStringResource(i + 1 + 30);

        textView1.setText(context.getResources().getString(resourceId1));
        textView2.setText(context.getResources().getString(resourceId2));

        textView1.setOnClickListener(new QuickTalkClickListener(this, i));

        // The second cell of row 0 is the write entry and is shown on grey; the other rows send
        // code i+31 on white.
        if(i != 0) {
            textView2.setOnClickListener(new SecondaryTalkClickListener(this, i));
            spBack.setBackgroundColor(Color.WHITE);
        }
        // write
        else {
            textView2.setOnClickListener(new TalkWriteClickListener(this));
            spBack.setBackgroundColor(Color.argb(0xFF, 0xC0, 0xC0, 0xC0));
        }

        return view;
    }


    /**
     * Shows the popup, makes a tap on its backdrop close it, and gives its first child an
     * OwnerClickListener. It then clears and focuses the field, routes the editor action to
     * EnterKeyListener, and asks for the soft keyboard.
     */
    public void showInputPopup(Activity ctx) {
        ctx.findViewById(R.id.write_msg_pop).setVisibility(View.VISIBLE);
        ctx.findViewById(R.id.write_msg_pop).setOnClickListener(new WritePopupCloseListener(this, ctx));
        ((ViewGroup) ctx.findViewById(R.id.write_msg_pop)).getChildAt(0).setOnClickListener(new OwnerClickListener(this));
        EditText writeEdit = (EditText) ctx.findViewById(R.id.write_msg_et);
        writeEdit.setText("");
        writeEdit.setOnEditorActionListener(new EnterKeyListener(this, ctx));
        writeEdit.requestFocus();
        writeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(writeEdit, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Hides the keyboard using the field's window token before hiding the popup.
     */
    public void hideInputPopup(Activity ctx) {
        EditText writeEdit = (EditText) ctx.findViewById(R.id.write_msg_et);
        writeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE
                | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(writeEdit.getWindowToken(), 0);

        ctx.findViewById(R.id.write_msg_pop).setVisibility(View.GONE);
    }

    /**
     * Sends the typed text unchanged, then closes the keyboard and the popup.
     */
    public void sendMessage(Activity ctx, String msg) {
        SocketClient.sendTalk(msg, context);
        hideInputPopup(ctx);
    }

}
