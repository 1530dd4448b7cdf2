/*
 * Bottom sheet that lets the user pick one of six Mandarin levels from a grid and reports the
 * choice to a LevelSelectedListener. showWithLevel sets the layout, shows the dialog and anchors
 * it full width at the bottom. It then builds the level list with the given level pre-marked. Grid
 * taps move the single selection and store it in selectedBean. The confirm button hands that bean
 * to the listener, if one was set, and then dismisses.
 */
package com.brivetro.literature.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brivetro.literature.R;
import com.brivetro.literature.adapter.MandarinLevelAdapter;
import com.brivetro.literature.entity.MandarinLevelBean;
import com.brivetro.literature.utils.SafeClickListener;
import com.brivetro.literature.utils.SafeItemClickListener;

import framework.base.util.display.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LevelSelectDialog extends Dialog {

    private Context context;
    private List<MandarinLevelBean> levels;
    private MandarinLevelBean selectedBean;
    /**
     * Level number given to showWithLevel. It is used only to pre-mark the matching entry.
     */
    private int selectedLevel;
    private TextView confirmView;
    private GridView levelGrid;
    private LevelSelectedListener listener;

    public LevelSelectDialog(@NonNull Context context) {
        this(context, R.style.BottomSheetDialog);
    }

    private LevelSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * Window attributes are set after show(), and the grid is filled last, so the sheet becomes
     * visible before its adapter is attached.
     */
    public void showWithLevel(int level) {
        selectedLevel = level;
        View sheetView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_level, null);
        setContentView(sheetView);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        confirmView = sheetView.findViewById(R.id.tv_sure);
        levelGrid = sheetView.findViewById(R.id.gv_main);
        setContentView(sheetView);
        show();

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            int screenWidth = ScreenUtils.getScreenWidth();
            params.width = screenWidth;
            params.y = 0;
            window.setAttributes(params);
        }

        setupLevels();
    }

    /**
     * Rebuilds the six entries on every call, numbered 1 to 6 in the rank order stated below.
     * showWithLevel(3) marks the third entry, while a level outside 1 to 6 leaves nothing marked.
     */
    private void setupLevels() {
        // 级别规则：三级乙等 < 三级甲等 < 二级乙等 < 二级甲等 < 一级乙等 < 一级甲等
        levels = new ArrayList<>();
        levels.add(new MandarinLevelBean(1, "三级乙等", false));
        levels.add(new MandarinLevelBean(2, "三级甲等", false));
        levels.add(new MandarinLevelBean(3, "二级乙等", false));
        levels.add(new MandarinLevelBean(4, "二级甲等", false));
        levels.add(new MandarinLevelBean(5, "一级乙等", false));
        levels.add(new MandarinLevelBean(6, "一级甲等", false));

        // 标记当前选中的级别
        for (MandarinLevelBean level : levels) {
            if (level.getLevel() == selectedLevel) {
                level.setSelect(true);
            }
        }

        MandarinLevelAdapter adapter = new MandarinLevelAdapter(context, levels);
        levelGrid.setAdapter(adapter);
        // Taps routed to onRapidItemClick are ignored.
        levelGrid.setOnItemClickListener(new SafeItemClickListener() {
            @Override
            protected void onValidItemClick(AdapterView<?> parent, View view1, int position, long id) {
                // Clears every flag before setting the tapped one, so only one cell shows as
                // selected. It then stores that bean for confirm and redraws the grid.
                for (MandarinLevelBean bean : levels) {
                    bean.setSelect(false);
                }
                levels.get(position).setSelect(true);
                selectedBean = levels.get(position);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onRapidItemClick() {
            }
        });

        confirmView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onValidClick() {
                // If no cell was tapped since opening, the listener is not called and the level
                // shown stays as it was.
                if (listener != null && selectedBean != null) {
                    listener.onLevelSelected(selectedBean);
                }
                dismiss();
            }

            @Override
            protected void onRapidClick() {
            }
        });
    }

    public void setListener(LevelSelectedListener listener) {
        this.listener = listener;
    }

    public interface LevelSelectedListener {
        void onLevelSelected(MandarinLevelBean bean);
    }
}
