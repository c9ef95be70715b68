import com.sun.medialib.codec.jiio.Util;
import com.sun.medialib.mlib.Image;
import com.sun.medialib.mlib.mediaLibImageColormap;

/**
 * Tells whether the imaging and codec native libraries loaded, and which
 * entry of a small colormap its inverse table gives a colour.
 *
 *   java -Djava.library.path=target/native -cp target/medialib-1.0.jar examples/LibraryCheck.java
 */
public class LibraryCheck {

    public static void main(String[] args) {
        // Each library is tested and reported separately, so one can load while the other fails,
        // and each failure prints its own message.
        System.out.println("imaging library loaded: " + Image.isAvailable());
        if (!Image.isAvailable()) {
            System.out.println("  " + Image.getErrorMessage());
        }
        System.out.println("codec library loaded:   " + Util.isCodecLibAvailable());
        if (!Util.isCodecLibAvailable()) {
            System.out.println("  " + Util.getErrorMessage());
        }

        // the colormap reads a 3-channel lut's row 0 as blue and row 2 as red:
        // black, blue, green, red and white, looked up with 4 bits a component
        byte[][] lut = {
            {0, (byte) 255, 0, 0, (byte) 255},
            {0, 0, (byte) 255, 0, (byte) 255},
            {0, 0, 0, (byte) 255, (byte) 255},
        };
        mediaLibImageColormap colormap = new mediaLibImageColormap(4, 1, 1, 3, 5, 0, lut);
        byte[] table = colormap.getByteInversLUT();
        int[] color = {200, 40, 30};    // blue, green, red
        // The top 4 bits of each component pick a cell in a 16 by 16 by 16 cube with blue
        // outermost, so cell runs 0..4095. Here it is 12*256 + 2*16 + 1 = 3105.
        int cell = (color[0] >> 4) << 8 | (color[1] >> 4) << 4 | color[2] >> 4;
        System.out.println("colour (blue 200, green 40, red 30) is nearest entry "
                           + (table[cell] & 0xff) + " of black, blue, green, red, white");
    }
}
