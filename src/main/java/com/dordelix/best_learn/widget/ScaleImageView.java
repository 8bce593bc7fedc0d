/*
 * An image view that the user drags with one finger, pinch-zooms with two, and double-taps to
 * toggle a zoom, all by calling layout() to move and resize the view's own frame. onLayout records
 * the first frame it receives as the home rectangle, and the drag limits, zoom bounds and
 * snap-backs all measure against it. parentSize, set by the caller through setParentWidghtWH,
 * supplies the right and bottom limits. onTouchEvent sends each masked action to a handler, and
 * the handlers share the mode and finger-start fields, so a down or pointer-down must record them
 * before moves act. Bitmap width and height are cached whenever an image or a background resource
 * is set.
 */
package com.dordelix.best_learn.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 带有伸缩和移动功能的imageview
 */

public class ScaleImageView extends ImageView {
    /**
     * Needed by the animation task to reach the UI thread, so it must be an Activity for that cast
     * to succeed.
     */
    public Context context;
    /**
     * Null until the first touch-down, and onTouchMove does nothing while it is null.
     */
    MODE mode;//枚举控制单双指的变量
    int[] positions = new int[2];//控件的位置x,y
    /**
     * -1 means not yet recorded; onLayout fills all four from the first layout pass only, so they
     * keep the home frame in parent coordinates.
     */
    private int source_Top=-1, source_Right=-1, source_Bottom=-1, source_Left=-1;//实际的位置
    private int bitmap_W, bitmap_H;//图片的真实宽高
    /**
     * Time in milliseconds of the last touch-down that did not complete a double-tap; doubleClick
     * measures its 200 ms window from here.
     */
    long startTime = 0L;//记录双击按钮时间的变量
    /**
     * Set to 1 when a finger lifts; the next down is only tested as a second tap when it finds 1.
     */
    int doubleClickNum = 0;//双击事件中用来记录点击次数的变量

    /**
     * The start points are view-relative (getX/getY), and pinch scaling compares the current
     * finger gap against them.
     */
    private float doubleClickStart_x;//第二个手指的x
    private float doubleClickStart_y;//第二个手指的y
    private float clickStart_x;//第一个手指的x
    private float clickStart_y;//第一个手指的y

    /**
     * Parent width in x and height in y; stays 0,0 until setParentWidghtWH is called.
     */
    Point parentSize = new Point();

    public ScaleImageView(Context context) {
        super(context);
        this.context = context;
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * 将父组件的真实大小设置为全局变量
     * @param x
     * @param y
     */
    public void setParentWidghtWH(int x, int y) {
        parentSize.x = x;
        parentSize.y = y;
    }

    /**
     * 设置双击事件中的点击次数
     * @param num
     */
    public void setDoubleClickNum(int num) {
        doubleClickNum = num;
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // Decodes the resource a second time only to read its pixel size; a null result leaves the
        // previous size in place.
        Bitmap bm = BitmapFactory.decodeResource(this.getResources(), resid);
        if (bm != null) {
            bitmap_W = bm.getWidth();
            bitmap_H = bm.getHeight();
        }

    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (bm != null) {
            bitmap_W = bm.getWidth();
            bitmap_H = bm.getHeight();
        }
    }

    /**
     * 获取当前图片
     */
    public Bitmap getBgBitmap() {
        //获取Bitmap图片
        BitmapDrawable bDrawable = (BitmapDrawable) this.getDrawable();
        // The view must hold a BitmapDrawable here, or the cast fails.
        Bitmap bitmap = bDrawable.getBitmap();
        return bitmap;
    }

    /**
     * 子类可以重写onLayout()方法来在子类控件放置在布局中时保存它们的位置。
     * @param changed 这个view有新的尺寸或位置
     * @param left 相对于父view的左位置
     * @param top 相对于父view的顶部位置
     * @param right 相对于父view的右位置
     * @param bottom 相对于父view的底部位置
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Dragging and zooming call layout(), which reaches this method again, so only the first
        // pass may set the home frame.
        if (source_Left == -1) {
            getLocationOnScreen(positions);
            source_Top = top;
            source_Right = right;
            source_Bottom = bottom;
            source_Left = left;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("--->",bitmap_W+"<>"+bitmap_H+"<>"+getLeft() + "<>" + getTop() + "<>" + getRight() + "<>" + getBottom() + "<>");
        //event.getAction()获取到本次事件的状态标志位与上多点触摸标志位,结果判断当前属于什么事件(单击或者多点触摸)
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // 主点按下
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            // 副点按下(双指)
            case MotionEvent.ACTION_POINTER_DOWN:
                onPointerDown(event);
                break;
            //主点抬起
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            // 副点抬起(前提是双指只有两个点)
            case MotionEvent.ACTION_POINTER_UP:
                onPointerUp(event);
                break;
            //手指移动事件, 无论单点多点事件都会引发该事件
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);

                break;
        }

        // Consuming every event keeps the rest of the gesture, moves and ups included, coming to
        // this view.
        return true;
    }

    private void onTouchUp(MotionEvent event) {
        // Marks one completed tap so the next down can be judged as a double-tap.
        setDoubleClickNum(1);
    }

    private void onTouchMove(MotionEvent event) {
        if (mode == MODE.singleDown) {//单点运动
            int move_x = (int) event.getX();
            int move_y = (int) event.getY();
            // A move of 5 px or less is ignored as jitter; clickStart is not updated while
            // dragging, so each move shifts the frame by the finger's offset from its start point
            // within the view.
            if (Math.abs(move_x - clickStart_x) > 5 || Math.abs(move_y - clickStart_y) > 5) {
                int l, r;//左右
                // The candidate frame is the current frame shifted by that offset, e.g. left 0,
                // start x 100, move x 130 gives l = 30 and r = right + 30.
                l = (int) (getLeft() + move_x - clickStart_x);
                int t, b;//上下
                t = (int) (getTop() + move_y - clickStart_y);
                r = (int) (getRight() + (move_x - clickStart_x));
                b = (int) (getBottom() + (move_y - clickStart_y));
                // A rightward drag that would bring the left edge to or past the home left is
                // blocked: the frame stays put, or snaps to left 0 if its left edge was off to the
                // left.
                if (l >= source_Left && move_x - clickStart_x >= 0) {
                    if (getLeft() >= 0) {
                        l = getLeft();
                        r = getRight();
                    }else{
                        l = 0;
                        r = getWidth();
                    }
                }
                // A leftward drag that would bring the right edge to or inside the home right is
                // blocked; if the right edge stuck out past home, left shifts by that overshoot
                // and right becomes parentSize.x.
                if (r <= source_Right && move_x - clickStart_x < 0) {
                    if (getRight() <= source_Right) {
                        r = getRight();
                        l = getLeft();
                    }else {
                        l = getLeft() - (getRight() - source_Right);
                        r = parentSize.x;
                    }
                }
                // A downward drag whose candidate top is at or below 0 freezes vertical movement
                // (or snaps the top to 0), then lays out at once, so the bottom check is skipped.
                if (t >= 0 && move_y - clickStart_y >= 0) {
                    if (getTop() >= 0) {
                        t = getTop();
                        b = getBottom();
                    }else{
                        t = 0;
                        b = getHeight();
                    }
                    layout(l, t, r, b);
                    return;
                } 
                // An upward drag with the candidate bottom within parentSize.y freezes vertical
                // movement, or pins the bottom to parentSize.y while keeping the height.
                if (b <= parentSize.y && move_y - clickStart_y < 0) {
                    if (getBottom() <= parentSize.y) {
                        t = getTop();
                        b = getBottom();
                    }else{
                        t = parentSize.y - getHeight();
                        b = parentSize.y;
                    }
                    layout(l, t, r, b);
                    return;
                }
                // Reached only when neither vertical check matched, so both axes follow the
                // finger.
                layout(l, t, r, b);
            }
        } else if (mode == MODE.doubleDown) {//双点运动(放大缩小)
            // These are the current gaps between the first two pointers, compared with the gaps
            // saved at the last scale step.
            float moveF1_F2xDis = Math.abs(event.getX(0) - event.getX(1));
            float moveF1_F2yDis = Math.abs(event.getY(0) - event.getY(1));
            float F1_F2xDis = Math.abs(doubleClickStart_x - clickStart_x);
            float F1_F2yDis = Math.abs(doubleClickStart_y - clickStart_y);
            //当双指分开和合并的距离差距大于5,则对图片进行缩放
            if (Math.abs(moveF1_F2xDis - F1_F2xDis) > 5 || Math.abs(moveF1_F2yDis - F1_F2yDis) > 5) {
                // The ratio of the summed gaps is above 1 when the fingers spread. E.g. gaps
                // 100+100 growing to 120+120 give 1.2, and with width 800, xDis = -160/8 = -20, so
                // each side moves out 20 px, an eighth of the change.
                float scale = (moveF1_F2xDis + moveF1_F2yDis) / (F1_F2xDis + F1_F2yDis);
                int l, t, r, b;
                int xDis = (int) (getWidth() * (1 - scale)) / 8;
                int yDis = (int) (getHeight() * (1 - scale) / 8);
                // The new size must stay between half and double the home size on both axes;
                // otherwise the step is dropped and the frame is unchanged.
                if (getWidth() - xDis * 2 >= (source_Right-source_Left)/2 && getWidth() - xDis * 2 <= (source_Right-source_Left)*2
                        && getHeight() - yDis * 2 >= (source_Bottom-source_Top)/2 && getHeight() - yDis * 2 <= (source_Bottom-source_Top)*2) {
                    l = getLeft() + xDis;
                    t = getTop() + yDis;
                    r = getRight() - xDis;
                    b = getBottom() - yDis;
                    layout(l, t, r, b);
                }
                // The baseline is reset after every step past the threshold, even a rejected one,
                // so each scale is relative to the last step rather than to the gesture start.
                clickStart_x = event.getX(0);
                clickStart_y = event.getY(0);
                doubleClickStart_x = event.getX(1);
                doubleClickStart_y = event.getY(1);
            }

        }
    }

    private void onPointerUp(MotionEvent event) {
        // Lifting any pointer ends scaling, and the position of pointer index 0 becomes the new
        // drag start.
        mode = MODE.singleDown;//松开时将mode设置为单点
        clickStart_x = event.getX();
        clickStart_y = event.getY();
        // Snaps back home when one horizontal edge is inside the parent and the other is not, when
        // the same holds vertically, or when all four edges are inside the parent.
        if (getLeft() <=0 && getRight() <parentSize.x || getLeft()>0 && getRight() >=parentSize.x) {
            layout(source_Left, source_Top, source_Right, source_Bottom);
        } else if (getTop() <= 0 && getBottom() < parentSize.y || getTop() > 0 && getBottom() >= parentSize.y) {
            layout(source_Left, source_Top, source_Right, source_Bottom);
        } else if (getLeft() > 0 && getRight() < parentSize.x && getTop() > 0 && getBottom() < parentSize.y) {
            layout(source_Left, source_Top, source_Right, source_Bottom);
        }
    }

    private void onPointerDown(MotionEvent event) {
        // Both start points are saved so that onTouchMove can measure the pinch against them.
        mode = MODE.doubleDown;
        clickStart_x = event.getX(0);
        clickStart_y = event.getY(0);
        doubleClickStart_x = event.getX(1);
        doubleClickStart_y = event.getY(1);
    }

    private void onTouchDown(MotionEvent event) {
        mode = MODE.singleDown;
        clickStart_x = event.getX();
        clickStart_y = event.getY();
        // Every touch-down is tested as a possible second tap, which also restarts the timer.
        doubleClick();
    }

    /**
     * Returns true and toggles the zoom when a tap was completed and this down comes under 200 ms
     * after the previous down.
     */
    public boolean doubleClick() {
        //获取第一次触发双击事件的时间
        if (doubleClickNum == 1) {
            long endTime = System.currentTimeMillis();
            if (endTime - startTime < 200) {
                // At home size, each side moves in by an eighth (800 wide becomes 600, centred);
                // any other size snaps back to the home frame.
                if (getWidth() == source_Right - source_Left
                        && getHeight() == source_Bottom - source_Top) {
                    int l = getLeft() + getWidth() / 8;
                    int r = getRight() - getWidth() / 8;
                    int t = getTop() + getHeight() / 8;
                    int b = getBottom() - getHeight() / 8;
                    layout(l, t, r, b);
                } else {
                    layout(source_Left, source_Top, source_Right, source_Bottom);
                }
                setDoubleClickNum(0);
                // Returns before startTime is updated, so the timer still holds the first tap's
                // down.
                return true;
            }
            // The second tap was too slow, so it counts as a fresh first tap and startTime below
            // restarts the window.
            setDoubleClickNum(0);

        }
        startTime = System.currentTimeMillis();
        return false;
    }

    /**
     * Starts an animation from the current frame toward the home width and height.
     */
    private void doScaleAnim() {
        MyAsyncTask task = new MyAsyncTask(source_Right - source_Left, source_Bottom - source_Top);
        task.setLTRB(getLeft(), getTop(), getRight(), getBottom());
        task.execute();
    }

    /**
     * Widens the frame step by step on a background thread while it is narrower or shorter than
     * the target, and hands each frame to the UI thread.
     */
    class MyAsyncTask extends AsyncTask<Void, Integer, Void> {

        float toWidth, toHeight;
        private float STEP = 8;
        private int left;
        private int top;
        private int right;
        private int bottom;
        float stepX = STEP;
        float stepY = STEP;

        public void setLTRB(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }

        public MyAsyncTask(int toWidth, int toHeight) {
            this.stepY = this.STEP * (this.toHeight / this.toWidth);
            this.toWidth = toWidth;
            this.toHeight = toHeight;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Each pass moves every edge outward by one step, so the width grows by 2*stepX. The
            // compound assignments convert the floats back to int, and the loop sleeps 10 ms
            // between frames.
            while (right - left < toWidth || bottom - top < toHeight) {
                left -= stepX;
                top -= stepY;
                right += stepX;
                bottom += stepY;
                this.onProgressUpdate(left, top, right, bottom);

                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(final Integer... values) {
            super.onProgressUpdate(values);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // setFrame assigns the view's bounds directly from left, top, right and
                    // bottom.
                    setFrame(values[0], values[1], values[2], values[3]);
                }
            });
        }

    }

    /**
     * 触摸模式
     */
    private enum MODE {
        singleDown, doubleDown, singleUp, doubleUp
    }
}
