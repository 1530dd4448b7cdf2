/*
 * Shows a modal picker with three options (zero, one and two), a confirm button and a close icon,
 * and reports the chosen option through OnChoiceListener. showOptions inflates a fresh layout on
 * every call, preselects the given type, shows the dialog and only then wires the click handlers.
 * The handlers share selectedType. Each option click marks only its own row as selected, like a
 * radio group. Back presses and outside touches are disabled, so confirm and close are the only
 * ways out.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;
import com.brivetro.literature.utils.SafeClickListener;

public class ChoiceDialog extends Dialog {

    private Context context;
    /**
     * Current choice, written by the option rows and read by confirm and close; after showOptions
     * it is always 0, 1 or 2.
     */
    private int selectedType;
    private OnChoiceListener choiceListener;

    public ChoiceDialog(@NonNull Context context) {
        this(context, R.style.custom_dialog);
    }

    private ChoiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * closeFlag does two things: it shows textTv, and it makes the close icon report the choice
     * the same way confirm does. When it is false, closing reports nothing.
     */
    public void showOptions(int type, boolean closeFlag) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
        RelativeLayout optionOne = contentView.findViewById(R.id.option_one_rl);
        RelativeLayout optionTwo = contentView.findViewById(R.id.option_two_rl);
        LinearLayout optionZero = contentView.findViewById(R.id.option_zero);
        TextView certainTv = contentView.findViewById(R.id.certain_tv);
        ImageView closeIv = contentView.findViewById(R.id.choice_close_iv);
        TextView textTv = contentView.findViewById(R.id.text_tv);
        if (closeFlag) {
            textTv.setVisibility(View.VISIBLE);
        } else {
            textTv.setVisibility(View.GONE);
        }
        selectedType = type;
        switch (type) {
            case 0:
                optionZero.setSelected(true);
                break;
            case 1:
                optionOne.setSelected(true);
                break;
            case 2:
                optionTwo.setSelected(true);
                break;
            // Any other type falls back to option two. For example, showOptions(5, false)
            // preselects option two, and a plain confirm then reports 2.
            default:
                optionTwo.setSelected(true);
                selectedType = 2;
        }

        setContentView(contentView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        show();

        // Only onValidClick acts in these handlers; every onRapidClick override here is empty.
        optionOne.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                selectedType = 1;
                optionOne.setSelected(true);
                optionTwo.setSelected(false);
                optionZero.setSelected(false);
            }

            @Override
            protected void onRapidClick() {
            }
        });
        optionTwo.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                selectedType = 2;
                optionOne.setSelected(false);
                optionTwo.setSelected(true);
                optionZero.setSelected(false);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        optionZero.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                selectedType = 0;
                optionOne.setSelected(false);
                optionTwo.setSelected(false);
                optionZero.setSelected(true);
            }

            @Override
            protected void onRapidClick() {
            }
        });

        certainTv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // Dismisses before notifying. If no listener was set, the choice is discarded.
                dismiss();
                if (choiceListener != null) {
                    choiceListener.onChoice(selectedType);
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });

        closeIv.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                dismiss();
                if (closeFlag) {
                    if (choiceListener != null) {
                        choiceListener.onChoice(selectedType);
                    }
                }
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }

    /**
     * The listener is read at click time, so setting it after showOptions still takes effect.
     */
    public void setChoiceListener(OnChoiceListener choiceListener) {
        this.choiceListener = choiceListener;
    }

    public interface OnChoiceListener {
        public void onChoice(int selectedType);
    }
}
