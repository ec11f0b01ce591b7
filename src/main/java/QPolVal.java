/*
 * Holds a quotient of two polynomials. reduce cancels common factors and fixes the sign, so that
 * Value arithmetic returns the simplest type: IntVal, PolVal, RatVal or a reduced QPolVal.
 */
import java.awt.Graphics;
import java.math.BigInteger;

/** Ein Bruchterm: Zaehler z durch Nenner n, zwei Polynome. */
public class QPolVal extends Value {

    PolVal z, n;

    public QPolVal(PolVal z, PolVal n) {
        this.z = z;
        this.n = n;
    }

    QPolVal q() {
        return this;
    }

    /**
     * Kuerzt (in einem Buchstaben durch den ggT, sonst durch gemeinsame Monome und, wo es
     * aufgeht, durch Zaehler oder Nenner) und liefert die einfachste Klasse.
     */
    public Value reduce() {
        // A zero numerator gives 0, whatever the denominator.
        if (z.t.isEmpty()) return new IntVal(BigInteger.ZERO);
        // The integer contents are split off; g is their common factor, applied again at the end.
        BigInteger cz = z.inhalt(), cn = n.inhalt(), g = cz.gcd(cn);
        PolVal a = z.durch(new PolVal(cz)), b = n.durch(new PolVal(cn)), h;
        // ggT is only valid for at most one letter. With several letters, only the common monomial
        // is cancelled, the least exponent of each letter: for x²y over xy² that is xy.
        if (Integer.bitCount(a.buchstaben() | b.buchstaben()) <= 1) {
            h = PolVal.ggT(a, b);
        } else {
            int[] m = a.t.firstKey().clone();
            for (PolVal p : new PolVal[] {a, b}) {
                for (int[] e : p.t.keySet()) for (int i = 0; i < 26; i++) m[i] = Math.min(m[i], e[i]);
            }
            h = new PolVal(BigInteger.ONE, m);
        }
        a = a.durch(h);
        b = b.durch(h);
        // If one side divides the other exactly, the quotient replaces it. Example: (a²-b²)/(a-b)
        // becomes (a+b)/1.
        PolVal eins = new PolVal(BigInteger.ONE), d = a.durch(b);
        if (d != null) {
            a = d;
            b = eins;
        } else if ((d = b.durch(a)) != null) {
            a = eins;
            b = d;
        }
        // Negating g makes the denominator's leading coefficient positive. Example: 1/(-2) becomes
        // -1/2.
        if (b.t.firstEntry().getValue().signum() < 0) g = g.negate();
        a = a.mal(new PolVal(cz.divide(g)));
        b = b.mal(new PolVal(cn.divide(g)));
        // Constant denominator 1 gives an integer or a polynomial, two constants give RatVal, and
        // anything else stays a fraction.
        boolean zk = PolVal.grad(a.t.firstKey()) == 0, nk = PolVal.grad(b.t.firstKey()) == 0;
        if (nk && b.konstante().equals(BigInteger.ONE)) return zk ? new IntVal(a.konstante()) : a;
        if (zk && nk) return new RatVal(a.konstante(), b.konstante());
        return new QPolVal(a, b);
    }

    public int write(Graphics g, int x, int y) {
        return bruch(g, z.toLatex(), n.toLatex(), x, y);
    }

    public String toLatex() {
        return "\\frac{" + z.toLatex() + "}{" + n.toLatex() + "}";
    }
}
