/*
 * Turns multi-touch events into note-on and note-off calls for up to ten pointers, asking a
 * KeyTouchCallback which key lies under each point. Two tables tie the paths together. pointerKeys
 * records which key each pointer id holds. keyStates records the velocity of each held key, with 0
 * meaning free. As a result, a key can sound for only one pointer at a time, and sliding onto a
 * free key moves the note there. Pointer 0 also feeds horizontal movement, measured from lastX, to
 * detectSlide. onTouchEvent drives everything, and cancel releases every held key.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * 处理触屏事件.主要针对多指滑动的处理,增强滑动体验
 */

public class KeyBoardTouchView extends View {

    private Context context;
    private int maxPointers;
    private float scale;
    private float offset;
    private int[] pointerKeys;
    private byte[] keyStates;
    private float lastX;
    private KeyTouchCallback callback;

    public KeyBoardTouchView(Context context, KeyTouchCallback callback) {
        super(context);
        this.callback = callback;
        init(context);
    }

    /**
     * Maps pressure to a 1..127 velocity centered on offset. With scale 0.5 and offset 64,
     * pressure 0.5 gives 64, pressure 1.0 gives (int)(31.75 + 64.5) = 96, and pressure 0 gives 32.
     * The +0.5 rounds positive values, and the lower clamp keeps 0, which marks a free key, from
     * being stored.
     */
    private int toValue(float pressure) {
        int val = (int) (scale * (pressure - 0.5f) * 127 + offset + 0.5f);
        if (val < 1) val = 1;
        else if (val > 127) val = 127;
        return val;
    }

    private void init(Context context) {
        this.context = context;
        maxPointers = 10;
        scale = 0.5f;
        offset = 64;
        // Maps a pointer id to the key it holds, or -1 while it holds none. Ids at or above
        // maxPointers are filtered out by onTouchEvent.
        pointerKeys = new int[maxPointers];
        Arrays.fill(pointerKeys, -1);
        // One velocity slot per key number. A key found during a move must therefore be -1 or
        // within 0..127, and a nonzero slot means some pointer holds that key.
        keyStates = new byte[128];
    }

    /**
     * Starts a note only when the point lands on a key that no other pointer holds. A finger
     * landing on a sounding key is ignored and its slot stays -1, though a later move can still
     * pick up a free key.
     */
    private boolean onPointerDown(int pointerId, float x, float y, float pressure) {
        if (callback == null) return false;

        int key = callback.findKey(x, y);
        if (key < 0 || keyStates[key] != 0) return false;

        int velocity = toValue(pressure);

        pointerKeys[pointerId] = key;
        keyStates[key] = (byte) velocity;
        callback.noteOn(0, key, velocity);
        return true;
    }

    /**
     * For pointer 0, the distance from lastX goes to detectSlide. A result of 1 or -1 moves lastX
     * to x, so the next distance starts from there; any other result lets it grow. E.g. lastX 100
     * with moves to 110 then 130 reports 10 then 30.
     */
    private boolean onPointerMove(int pointerId, float x, float y, float pressure) {
        if (callback == null) return false;
        if (pointerId == 0) {
            float diff = Math.abs(x - lastX);
            int state = callback.detectSlide((diff),x,y);
            if (state == 1){
                lastX = x;
            }else if (state == -1){
                lastX = x;
            }
        }

        int oldKey = pointerKeys[pointerId];

        int key = callback.findKey(x, y);
        // A move onto no key, onto the same key or onto a key held by another pointer changes
        // nothing, and the old note keeps sounding.
        if (key == -1 || key == oldKey || keyStates[key] != 0) return false;

        // Sliding to another key carries over the original velocity and releases the old key
        // before the new one sounds. A pointer holding nothing (it began off the keys or on a
        // taken key) starts at the fixed velocity 64, because moves do not use pressure.
        if (oldKey >= 0) {
            byte velocity = keyStates[oldKey];

            callback.noteOff(0, oldKey, velocity);
            callback.noteOn(0, key, velocity);

            pointerKeys[pointerId] = key;
            keyStates[oldKey] = 0;
            keyStates[key] = velocity;
        } else {
            callback.noteOn(0, key, 64);
            pointerKeys[pointerId] = key;
            keyStates[key] = 64;
        }

        return true;
    }

    /**
     * Releases the note with the velocity it started or was carried with, ignoring the position
     * and pressure passed in. A pointer holding no key returns false, which lets the cancel path
     * call this for all ten ids.
     */
    private boolean onPointerUp(int pointerId, float x, float y, float pressure) {
        if (callback == null) return false;

        int key = pointerKeys[pointerId];
        if (key < 0) return false;

        callback.noteOff(0, key, keyStates[key]);

        pointerKeys[pointerId] = -1;
        keyStates[key] = 0;
        return true;

    }
    /**
     * ACTION_DOWN always refers to index 0, while pointer down and up events name their pointer
     * through getActionIndex. Ids outside 0..9 are dropped. The method returns true for every
     * event, so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        boolean needRedraw = false;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN: {
                int activeIndex = (action == MotionEvent.ACTION_POINTER_DOWN)
                        ? event.getActionIndex()
                        : 0;
                int pointerId = event.getPointerId(activeIndex);
                if (pointerId >= maxPointers || pointerId < 0)
                    break;

                float x = event.getX(activeIndex);
                float y = event.getY(activeIndex);

                // lastX is seeded when pointer 0 goes down and zeroed on its up or on cancel, so
                // slide distance in a new gesture starts from the touch point.
                if (pointerId == 0){
                    lastX = x;
                }
                boolean needRedraw2 = onPointerDown(pointerId, x, y,
                        event.getPressure(activeIndex));
                needRedraw = needRedraw || needRedraw2;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Move events carry every active pointer, so each one is checked. Those still on
                // their key return false.
                for (int i = 0; i < event.getPointerCount(); ++i) {
                    int pointerId = event.getPointerId(i);
                    if (pointerId >= maxPointers) continue;

                    float x = event.getX(i);
                    float y = event.getY(i);

                    boolean needRedraw2 = onPointerMove(pointerId, x, y, event.getPressure(i));
                    needRedraw = needRedraw || needRedraw2;
                }
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP: {
                int activeIndex = (action == MotionEvent.ACTION_POINTER_UP)
                        ? event.getActionIndex()
                        : 0;
                int pointerId = event.getPointerId(activeIndex);
                if (pointerId >= maxPointers || pointerId < 0)
                    break;
                float x = event.getX(activeIndex);
                float y = event.getY(activeIndex);
                if (pointerId == 0){
                    lastX = 0;
                }

                boolean needRedraw2 = onPointerUp(pointerId, x, y, event.getPressure(activeIndex));
                needRedraw = needRedraw || needRedraw2;
                break;
            }

            // Cancel carries no per-pointer data, so each of the ten slots is released with zero
            // arguments, sending note-off for whatever is still held.
            case MotionEvent.ACTION_CANCEL: {
                for (int id = 0; id < maxPointers; ++id) {
                    boolean needRedraw2 = onPointerUp(id, 0, 0, 0);
                    needRedraw = needRedraw || needRedraw2;
                }
                lastX = 0;
                break;
            }
        }

        if (needRedraw) {
            invalidate();
        }

        return true;
    }




    /**
     * findKey returns the key under a point, or a negative value for none. detectSlide receives
     * the horizontal distance since lastX and returns 1 or -1 to restart that distance. This class
     * always calls noteOn and noteOff on channel 0.
     */
    interface KeyTouchCallback {
        int findKey(float x,float y);
        int detectSlide(float moveX,float nowX,float nowY);
        void noteOn(int channel, int key, int velocity);
        void noteOff(int channel, int key, int velocity);
    }




}
