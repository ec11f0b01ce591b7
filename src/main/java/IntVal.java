/*
 * Wraps an integer as a Value; for arithmetic it becomes the fraction z/1, and it is drawn as its
 * decimal digits.
 */
import java.awt.Graphics;
import java.math.BigInteger;

/** Eine ganze Zahl. */
public class IntVal extends Value {

    BigInteger z;

    public IntVal(BigInteger z) {
        this.z = z;
    }

    QPolVal q() {
        return new QPolVal(new PolVal(z), new PolVal(BigInteger.ONE));
    }

    public int write(Graphics g, int x, int y) {
        return text(g, toString(), x, y);
    }

    public String toString() {
        return z.toString();
    }
}
