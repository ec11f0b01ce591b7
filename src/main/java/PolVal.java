/*
 * Represents a polynomial as a map from exponent vectors (one count per letter a to z) to
 * coefficients. plus removes zero sums, so the zero polynomial is the empty map, and the
 * comparator puts a term of highest total degree first. mal and plus build new polynomials. durch
 * divides exactly by repeatedly cancelling leading terms. inhalt, primitiv and ggT provide the
 * content and common factors that QPolVal.reduce cancels. koeff, grad and buchstaben let Equation
 * read off coefficients in the unknown.
 */
import java.awt.Graphics;
import java.math.BigInteger;
import java.util.Map;
import java.util.TreeMap;

/**
 * Ein Polynom mit ganzen Koeffizienten in den Buchstaben a bis z. Schluessel sind die
 * Exponenten der 26 Buchstaben, geordnet nach fallendem Grad, dann alphabetisch.
 */
public class PolVal extends Value {

    /**
     * Keys are int arrays compared by vergleich rather than by identity, so a fresh array with
     * equal entries finds the same term.
     */
    TreeMap<int[], BigInteger> t = new TreeMap<>(PolVal::vergleich);

    PolVal() {
    }

    PolVal(BigInteger c) {
        this(c, new int[26]);
    }

    PolVal(BigInteger c, int[] e) {
        // A zero coefficient leaves the map empty.
        plus(e, c);
    }

    static int grad(int[] e) {
        int s = 0;
        for (int k : e) s += k;
        return s;
    }

    /**
     * Higher total degree sorts first; ties go to the larger exponent of the earlier letter. So
     * x², xy, y² sort in that order, and the constant term sorts last.
     */
    static int vergleich(int[] a, int[] b) {
        int d = grad(b) - grad(a);
        for (int i = 0; d == 0 && i < 26; i++) d = b[i] - a[i];
        return d;
    }

    /**
     * s = 1 adds exponents for a product; s = -1 subtracts them for division.
     */
    static int[] summe(int[] a, int[] b, int s) {
        int[] e = new int[26];
        for (int i = 0; i < 26; i++) e[i] = a[i] + s * b[i];
        return e;
    }

    QPolVal q() {
        return new QPolVal(this, new PolVal(BigInteger.ONE));
    }

    void plus(int[] e, BigInteger c) {
        BigInteger s = t.getOrDefault(e, BigInteger.ZERO).add(c);
        if (s.signum() == 0) t.remove(e); else t.put(e, s);
    }

    PolVal plus(PolVal p) {
        PolVal r = new PolVal();
        r.t.putAll(t);
        for (Map.Entry<int[], BigInteger> m : p.t.entrySet()) r.plus(m.getKey(), m.getValue());
        return r;
    }

    PolVal mal(PolVal p) {
        PolVal r = new PolVal();
        for (Map.Entry<int[], BigInteger> m : t.entrySet()) {
            for (Map.Entry<int[], BigInteger> k : p.t.entrySet()) {
                // Exponents add and coefficients multiply; like terms combine in plus.
                r.plus(summe(m.getKey(), k.getKey(), 1), m.getValue().multiply(k.getValue()));
            }
        }
        return r;
    }

    /** Der Quotient, wenn d ohne Rest aufgeht, sonst null. */
    PolVal durch(PolVal d) {
        // Example: (x²-1) durch (x-1). The leading terms give x, leaving x-1; that gives 1,
        // leaving 0. The quotient is x+1.
        PolVal r = this, q = new PolVal();
        while (!r.t.isEmpty()) {
            int[] e = summe(r.t.firstKey(), d.t.firstKey(), -1);
            BigInteger[] c = r.t.firstEntry().getValue().divideAndRemainder(d.t.firstEntry().getValue());
            // A negative exponent means the leading term does not divide; an integer remainder
            // means the coefficient does not divide. In both cases null is returned.
            for (int k : e) if (k < 0) return null;
            if (c[1].signum() != 0) return null;
            q.plus(e, c[0]);
            r = r.plus(new PolVal(c[0].negate(), e).mal(d));
        }
        return q;
    }

    BigInteger inhalt() {
        BigInteger g = BigInteger.ZERO;
        // gcd over all coefficients, non-negative; 0 for the zero polynomial.
        for (BigInteger c : t.values()) g = g.gcd(c);
        return g;
    }

    PolVal primitiv() {
        // The zero polynomial is returned unchanged because its content is 0.
        return t.isEmpty() ? this : durch(new PolVal(inhalt()));
    }

    /** ggT zweier primitiver Polynome in hoechstens einem Buchstaben (Pseudo-Division). */
    static PolVal ggT(PolVal a, PolVal b) {
        // Euclid's algorithm with pseudo-remainders: a is multiplied by b's leading coefficient
        // before subtracting, so no fractions arise, and primitiv keeps the coefficients small.
        // With one letter, total degree equals degree in that letter. Example: ggT(x²-1, x-1)
        // reduces a to 0, swaps, and returns x-1.
        while (!b.t.isEmpty()) {
            while (!a.t.isEmpty() && grad(a.t.firstKey()) >= grad(b.t.firstKey())) {
                int[] e = summe(a.t.firstKey(), b.t.firstKey(), -1);
                PolVal m = new PolVal(a.t.firstEntry().getValue().negate(), e);
                a = a.mal(new PolVal(b.t.firstEntry().getValue())).plus(m.mal(b)).primitiv();
            }
            PolVal h = a;
            a = b;
            b = h;
        }
        return a;
    }

    /** Bits der vorkommenden Buchstaben, a = Bit 0. */
    int buchstaben() {
        int s = 0;
        // Example: a term in x and a sets bits 23 and 0.
        for (int[] e : t.keySet()) for (int i = 0; i < 26; i++) if (e[i] > 0) s |= 1 << i;
        return s;
    }

    int grad(int v) {
        int g = 0;
        // Highest exponent of letter v over all terms; 0 for the zero polynomial.
        for (int[] e : t.keySet()) g = Math.max(g, e[v]);
        return g;
    }

    /** Der Koeffizient von v^k, ein Polynom in den anderen Buchstaben. */
    PolVal koeff(int v, int k) {
        PolVal r = new PolVal();
        for (Map.Entry<int[], BigInteger> m : t.entrySet()) {
            // Only terms with exactly v^k contribute, with v removed from the exponent vector.
            if (m.getKey()[v] != k) continue;
            int[] e = m.getKey().clone();
            e[v] = 0;
            r.plus(e, m.getValue());
        }
        return r;
    }

    BigInteger konstante() {
        // The constant term, or zero when there is none.
        return t.getOrDefault(new int[26], BigInteger.ZERO);
    }

    public int write(Graphics g, int x, int y) {
        return text(g, toLatex(), x, y);
    }

    public String toLatex() {
        String s = "";
        for (Map.Entry<int[], BigInteger> m : t.entrySet()) {
            BigInteger c = m.getValue();
            String b = "";
            for (int i = 0; i < 26; i++) {
                int k = m.getKey()[i];
                if (k > 0) b += (char)('a' + i) + (k > 1 ? "^{" + k + "}" : "");
            }
            // Terms appear in map order. '+' is written only after the first term, and a
            // coefficient of 1 is left out before letters: 3x²-y+1 gives "3x^{2}-y+1".
            s += (c.signum() < 0 ? "-" : s.isEmpty() ? "" : "+")
                + (c.abs().equals(BigInteger.ONE) && !b.isEmpty() ? "" : c.abs()) + b;
        }
        return s.isEmpty() ? "0" : s;
    }
}
