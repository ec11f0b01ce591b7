/*
 * Defines the arithmetic shared by all value types: each operation converts both operands with q()
 * into polynomial fractions, combines numerators and denominators, and lets QPolVal.reduce choose
 * the simplest result type. Errors are raised as ArithmeticException with a numeric runtime code
 * as message, which TE.stringRuntime turns into text. text and bruch draw strings, or only measure
 * them when the Graphics is null, advancing SIZEX per character.
 */
import java.awt.Graphics;
import java.math.BigInteger;

/**
 * Ein Wert. Gerechnet wird mit Quotienten zweier Polynome, jedes Ergebnis gekuerzt; Fehler
 * werfen eine ArithmeticException mit dem Runtime-Code als Meldung.
 */
public abstract class Value {

    abstract QPolVal q();

    /** Zeichnet den Wert ab der Grundlinie y; liefert das x danach. */
    public abstract int write(Graphics g, int x, int y);

    public Value reduce() {
        return q().reduce();
    }

    public Value add(Value v) {
        QPolVal a = q(), b = v.q();
        // a/b + c/d = (ad + cb)/(bd), then reduced.
        return new QPolVal(a.z.mal(b.n).plus(b.z.mal(a.n)), a.n.mal(b.n)).reduce();
    }

    public Value neg() {
        // Negation is multiplication by -1, so it also reduces.
        return mul(new IntVal(BigInteger.ONE.negate()));
    }

    public Value sub(Value v) {
        return add(v.neg());
    }

    public Value mul(Value v) {
        QPolVal a = q(), b = v.q();
        return new QPolVal(a.z.mal(b.z), a.n.mal(b.n)).reduce();
    }

    public Value div(Value v) {
        QPolVal b = v.q();
        // A zero divisor raises code 2001.
        if (b.z.t.isEmpty()) throw new ArithmeticException("2001");
        // Dividing multiplies by the reciprocal of v.
        return mul(new QPolVal(b.n, b.z));
    }

    public Value pow(Value v) {
        // The exponent must reduce to an integer: 2^(1/2) and 2^x both give 2005.
        if (!(v instanceof IntVal)) throw new ArithmeticException("2005");
        BigInteger e = ((IntVal)v).z;
        if (e.abs().compareTo(BigInteger.valueOf(1000)) > 0) throw new ArithmeticException("2004");
        QPolVal a = q();
        // 0^0 gives 2002; 0 to a negative power would divide by zero, so it gives 2001.
        if (a.z.t.isEmpty() && e.signum() <= 0) {
            throw new ArithmeticException(e.signum() == 0 ? "2002" : "2001");
        }
        // A negative exponent swaps numerator and denominator first.
        if (e.signum() < 0) a = new QPolVal(a.n, a.z);
        PolVal z = new PolVal(BigInteger.ONE), n = z;
        // Repeated multiplication, |e| times; e = 0 leaves 1/1.
        for (int i = 0; i < e.abs().intValue(); i++) {
            z = z.mal(a.z);
            n = n.mal(a.n);
        }
        return new QPolVal(z, n).reduce();
    }

    /** Zeichnet s ab x, "^{...}" hochgestellt; mit g == null wird nur gemessen. */
    static int text(Graphics g, String s, int x, int y) {
        int h = 0;
        for (char c : s.toCharArray()) {
            // '^' raises the following characters by half the ascent until '}', and '{' takes no
            // space; "x^{2}" is two characters wide.
            if (c == '^') {
                h = TE.fmC.getAscent() / 2;
            } else if (c == '}') {
                h = 0;
            } else if (c != '{') {
                if (g != null) g.drawString("" + c, x, y - h);
                x += TE.SIZEX;
            }
        }
        return x;
    }

    /** Zaehler ueber dem Bruchstrich, Nenner darunter, beide mittig. */
    static int bruch(Graphics g, String z, String n, int x, int y) {
        // Both lines are measured first with a null Graphics, so they can be centred over the
        // longer one.
        int wz = text(null, z, 0, 0), wn = text(null, n, 0, 0), w = Math.max(wz, wn);
        int h = TE.fmC.getAscent(), m = y - h / 3;
        text(g, z, x + (w - wz) / 2, m - TE.fmC.getDescent() - 1);
        // A denominator with an exponent is moved down by another half ascent so that the raised
        // part clears the fraction line.
        text(g, n, x + (w - wn) / 2, m + h + 1 + (n.indexOf('^') >= 0 ? h / 2 : 0));
        if (g != null) g.drawLine(x, m, x + w, m);
        return x + w;
    }
}
