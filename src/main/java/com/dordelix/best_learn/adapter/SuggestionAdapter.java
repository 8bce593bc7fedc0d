/*
 * Shows a teacher's advice entries as list rows: advice text, creation time, an avatar loaded
 * through Universal Image Loader, and either the child's reply or a comment icon. Tapping the icon
 * opens a dialog pinned to the bottom of the screen. After a 200 ms timer, that dialog raises the
 * soft keyboard on the UI thread. Typing enables or disables the send button. Sending passes the
 * entry id and the text to UserModel.getTeacherPingLun. The listener registered before that call
 * then fills the row's reply view, hides the icon and closes the dialog.
 */
package com.dordelix.best_learn.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dordelix.best_learn.R;
import com.dordelix.best_learn.model.BusinessResponse;
import com.dordelix.best_learn.model.UserModel;
import com.dordelix.best_learn.pojo.CourseCommentResult;
import com.dordelix.best_learn.util.StringUtils;
import com.dordelix.best_learn.util.ToastUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SuggestionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Caller's list, held by reference: clear() empties that same list.
     */
    private List<CourseCommentResult> comments;
    private Activity context;

    public SuggestionAdapter(Activity context, List<CourseCommentResult> comments) {
        this.context = context;
        this.comments = comments;
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * Empties the shared list and redraws, leaving the ListView with zero rows.
     */
    public void clear() {
        comments.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Stored as the row's tag so that recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView tv_commentt, tv_commentf, tv_title, tv_time;
        ImageView imv_head, imv_comment;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated only when the ListView offers no recycled view. Otherwise the holder
        // saved in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_suggestion, null);
            holder.tv_commentt = (TextView) convertView.findViewById(R.id.tv_commentt);
            holder.tv_commentf = (TextView) convertView.findViewById(R.id.tv_commentf);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.imv_head = (ImageView) convertView.findViewById(R.id.imv_head);
            holder.imv_comment = (ImageView) convertView.findViewById(R.id.imv_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture this position's reply.
        final String reply = comments.get(position).getReply();
        holder.tv_commentt.setText(comments.get(position).getTeaAdvice());
        holder.tv_time.setText(comments.get(position).getCreateTime());
        // getU1() must return a non-null user, or binding the row throws.
        ImageLoader.getInstance().displayImage(comments.get(position).getU1().getAvatar(),holder.imv_head);
        // An empty reply or the literal text "null" counts as none. Both branches set both
        // visibilities, so a recycled row never keeps the previous entry's state.
        if (StringUtils.isEmpty(reply) || reply.equals("null")) {
            holder.tv_commentf.setVisibility(View.GONE);
            holder.imv_comment.setVisibility(View.VISIBLE);
        } else {
            holder.tv_commentf.setVisibility(View.VISIBLE);
            holder.imv_comment.setVisibility(View.GONE);
            holder.tv_commentf.setText("孩子回复：" + reply);
        }

        // Set on every bind, replacing the listener a recycled row had for its old position.
        holder.imv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPingLunDialog(context, holder.tv_commentf, holder.imv_comment, reply, comments.get(position).getId());
            }
        });
        return convertView;
    }

    /**
     * Opens the reply dialog for one entry. id is the comment id sent with the text; tv_commentf
     * and imv_comment are the row views updated once the send completes.
     */
    public void showPingLunDialog(final Activity context, final TextView tv_commentf, final ImageView imv_comment, String reply, final int id) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_pinglun, null);
        final Dialog dialog = new Dialog(context, R.style.ShareDialog);
        EditText editText = new EditText(context);
        dialog.setContentView(editText);
        // The window attributes are changed after show(), on the window that is already displayed.
        dialog.show();
        WindowManager windowManager = context.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Full display width together with bottom gravity makes the dialog span the bottom edge of
        // the screen.
        lp.width = display.getWidth(); //设置宽度
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setContentView(view);
        final EditText et_pinglun = (EditText) view.findViewById(R.id.et_pinglun);
        final TextView tv_send = (TextView) view.findViewById(R.id.tv_send);

        // TimerTask runs off the main thread, so the keyboard call is posted back with
        // runOnUiThread 200 ms later.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showKeyboard(et_pinglun);
                    }
                });
            }
        }, 200);
        et_pinglun.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Send becomes blue and enabled for any non-empty text, and grey and disabled when
                // the text is empty.
                if (!StringUtils.isEmpty(s.toString())) {
                    tv_send.setBackgroundColor(Color.parseColor("#8BC6FD"));
                    tv_send.setTextColor(Color.parseColor("#FFFFFF"));
                    tv_send.setEnabled(true);
                } else {
                    tv_send.setBackgroundColor(Color.parseColor("#cccccc"));
                    tv_send.setTextColor(Color.parseColor("#F7F5F5"));
                    tv_send.setEnabled(false);
                }
                // Above 255 characters the whole text is cleared, not trimmed. The setText("")
                // call fires this watcher again with empty text, which disables send.
                if (s.length() > 255) {
                    ToastUtil.show(context, "超出最大可输出评论数");
                    et_pinglun.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable et_pinglun) {

            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserModel userModel = new UserModel(context);
                // Registered before the request is made. It runs for whatever url and isSuccess
                // arrive, and shows the typed text without the prefix getView adds.
                userModel.addResponseListener(new BusinessResponse() {
                    @Override
                    public void OnMessageResponse(String url, Object jo, boolean isSuccess) {
                        ToastUtil.show(context, "保存成功!");
                        tv_commentf.setText(et_pinglun.getText().toString());
                        tv_commentf.setVisibility(View.VISIBLE);
                        imv_comment.setVisibility(View.GONE);
                        dialog.dismiss();
                    }
                });
                // Empty text or text of 255 or more characters is rejected here. The watcher
                // clears only above 255, so text of exactly 255 characters can be typed but is
                // cleared on send.
                if (StringUtils.isEmpty(et_pinglun.getText().toString()) || et_pinglun.getText().toString().length() >= 255) {
                    ToastUtil.show(context, "回复不能为空或者超过限定字符长度255，请重新输入");
                    et_pinglun.setText("");
                } else {
                    userModel.getTeacherPingLun(id, et_pinglun.getText().toString());
                }
            }
        });
        // The back key dismisses on ACTION_UP. Returning false still lets the dialog's default key
        // handling run.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //设置物理返回键监听
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dialog.dismiss();
                }
                return false;
            }
        });

    }


    /**
     * Makes the field focusable and focused before asking for the keyboard, because showSoftInput
     * targets that view. A null field does nothing.
     */
    public void showKeyboard(EditText et_pinglun) {
        if (et_pinglun != null) {
            //设置可获得焦点
            et_pinglun.setFocusable(true);
            et_pinglun.setFocusableInTouchMode(true);
            //请求获得焦点
            et_pinglun.requestFocus();
            //调用系统输入法
            InputMethodManager inputManager = (InputMethodManager) et_pinglun.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et_pinglun, 0);
        }
    }


}
