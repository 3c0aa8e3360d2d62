/*
 * Two parallel 27-slot arrays split into three levels of nine: imageList holds the drawables and
 * openimageList holds unlock flags. A flag of 1 means unlocked, and every slot starts at 0.
 * AdapterBind indexes both arrays with the level offset plus the grid position.
 */
package entertain.purimage.touchprank;

public class Constvals {

    public static Integer[] imageList = {R.drawable.tuch1, R.drawable.tuch2, R.drawable.tuch3, R.drawable.tuch4, R.drawable.tuch5, R.drawable.tuch6, R.drawable.tuch7, R.drawable.tuch8,R.drawable.tuch9
            ,R.drawable.tuch10, R.drawable.tuch11, R.drawable.tuch12, R.drawable.tuch13, R.drawable.tuch14, R.drawable.tuch15, R.drawable.tuch16, R.drawable.tuch17,R.drawable.tuch18
            ,R.drawable.tuch19, R.drawable.tuch20, R.drawable.tuch21, R.drawable.tuch22, R.drawable.tuch23, R.drawable.tuch24, R.drawable.tuch25, R.drawable.tuch26,R.drawable.tuch27};

    public static Integer[] openimageList = {0, 0, 0, 0, 0, 0, 0, 0,0,
            0, 0, 0, 0, 0, 0, 0,0,0,
            0,0,0,0,0,0,0,0,0};

}
