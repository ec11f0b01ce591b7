/*
 * Holds a rational number as numerator and denominator and shows it either as an ordinary fraction
 * or, through dezimal, as a decimal whose repeating part is overlined.
 */
import java.awt.Graphics;
import java.math.BigInteger;
import java.util.HashMap;

/** Ein gekuerzter Bruch z/n mit n > 1. */
public class RatVal extends Value {

    BigInteger z, n;

    public RatVal(BigInteger z, BigInteger n) {
        this.z = z;
        this.n = n;
    }

    QPolVal q() {
        return new QPolVal(new PolVal(z), new PolVal(n));
    }

    /** Gewoehnlicher Bruch: Vorzeichen, dann Zaehler ueber Nenner. */
    public int write(Graphics g, int x, int y) {
        // The sign is drawn before the fraction, so the numerator is written without it.
        if (z.signum() < 0) x = text(g, "-", x, y);
        return bruch(g, z.abs().toString(), n.toString(), x, y);
    }

    /** frac false: Dezimalbruch mit Komma, die Periode ueberstrichen. */
    public int write(Graphics g, boolean frac, int x, int y) throws OutputException {
        if (frac) return write(g, x, y);
        String[] d = dezimal();
        x = text(g, d[0], x, y);
        // The overline lies one pixel above the ascent and covers only the period digits; when the
        // period is empty, e equals x and no line is drawn.
        int e = text(g, d[1], x, y), h = y - TE.fmC.getAscent() - 1;
        if (g != null && e > x) g.drawLine(x, h, e, h);
        return e;
    }

    public String toLatex(boolean frac) {
        if (!frac) {
            try {
                String[] d = dezimal();
                // The comma is wrapped in braces so LaTeX does not add space after it; the period
                // goes under an overline.
                return d[0].replace(",", "{,}") + (d[1].isEmpty() ? "" : "\\overline{" + d[1] + "}");
            } catch (OutputException oe) {
                // zu lang: als gewoehnlicher Bruch
            }
        }
        // Also the fallback when the decimal would exceed 100 digits.
        return (z.signum() < 0 ? "-" : "") + "\\frac{" + z.abs() + "}{" + n + "}";
    }

    /** Schriftliche Division: {bis vor die Periode, Periode}, hoechstens 100 Ziffern. */
    String[] dezimal() throws OutputException {
        // Long division that records the digit position at which each remainder first appeared; a
        // repeated remainder starts the period. For 1/6: remainder 1 gives digit 1, then remainder
        // 4 gives 6 and repeats, so the result is {"0,1", "6"}.
        BigInteger[] qr = z.abs().divideAndRemainder(n);
        String s = (z.signum() < 0 ? "-" : "") + qr[0] + ",", ziffern = "";
        HashMap<BigInteger, Integer> stelle = new HashMap<>();
        BigInteger r = qr[1];
        while (r.signum() != 0 && !stelle.containsKey(r)) {
            // More than 100 digits after the comma cannot be shown.
            if (ziffern.length() == 100) throw new OutputException();
            stelle.put(r, ziffern.length());
            qr = r.multiply(BigInteger.TEN).divideAndRemainder(n);
            ziffern += qr[0];
            r = qr[1];
        }
        // A zero remainder means a terminating decimal with an empty period.
        int p = r.signum() == 0 ? ziffern.length() : stelle.get(r);
        return new String[] {s + ziffern.substring(0, p), ziffern.substring(p)};
    }
}
