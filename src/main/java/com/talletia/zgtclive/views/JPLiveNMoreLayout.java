/*
 * Builds a row of three 40 dp icon buttons for the camera, the assistant list and sharing. Each
 * button hides the menu and sends its own event code through ImSender. refresh reads LiveManager2
 * to decide which buttons show, and showMenu runs it each time so the choice matches the viewer's
 * state when the menu opens. close sends 4107 only if the menu was open. A button tap hides the
 * menu through hideMenu, so it sends only its own code and not 4107.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveManager2;

/**
 * The bottom bar's "more" menu: flip the camera (view event 4104), the assistant list (4105) and
 * share (4106). Each choice closes the menu; close() reports it closed with 4107.
 */
public class JPLiveNMoreLayout extends LinearLayout {
    private final ImageView cameraItem;
    private final ImageView tutorItem;
    private final ImageView shareItem;

    public JPLiveNMoreLayout(Context context) {
        super(context);
        // The event code passed here is captured by the button's click listener and sent on each
        // tap.
        cameraItem = addItem(context, R.drawable.exam_fanzhuan, 4104);
        tutorItem = addItem(context, R.drawable.dd_msg_laoshi, 4105);
        shareItem = addItem(context, R.drawable.dd_msg_fenxiang, 4106);
        // Sets the first visibility of the three buttons at construction; showMenu sets it again
        // on each open.
        refresh();
    }

    private ImageView addItem(Context context, int iconRes, final int event) {
        ImageView item = new ImageView(context);
        item.setImageResource(iconRes);
        int size = DensityUtils.dp2px(context, 40);
        int padding = DensityUtils.dp2px(context, 8);
        item.setPadding(padding, padding, padding, padding);
        addView(item, new LinearLayout.LayoutParams(size, size));
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtils.isFastClick(300) returns true, the tap ends here and neither
                // hides the menu nor sends anything.
                if (ClickUtils.isFastClick(300)) {
                    return;
                }
                // Hiding comes before sending, so the menu is already gone when the event goes
                // out.
                hideMenu();
                ImSender.getInstance().send(event, "", null);
            }
        });
        return item;
    }

    /**
     * Shows only the items the viewer may use: the camera for a pushing viewer, the assistant
     * list for the host (identity 1).
     */
    public void refresh() {
        LiveManager2 manager = LiveManager2.getInstance();
        cameraItem.setVisibility(manager.isCurUserPushing() ? VISIBLE : GONE);
        tutorItem.setVisibility(manager.identity == 1 ? VISIBLE : GONE);
        // Share has no condition and shows for every viewer.
        shareItem.setVisibility(VISIBLE);
    }

    public void showMenu() {
        refresh();
        setVisibility(VISIBLE);
    }

    public void hideMenu() {
        setVisibility(GONE);
    }

    public void close() {
        // The guard makes close a no-op on a hidden menu, so repeated calls send 4107 at most once
        // per opening.
        if (getVisibility() == VISIBLE) {
            hideMenu();
            ImSender.getInstance().send(4107, "", null);
        }
    }
}
