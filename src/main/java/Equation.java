/*
 * Holds an equation as a '=' Term over the two parsed sides, draws and exports it through that
 * term, and solves it for the letter in the static field unknown. setSolution reduces left minus
 * right to one fraction and works only with its numerator polynomial. It then sets the static
 * ersatz to each candidate, so that Term.wert substitutes it for the unknown, and resets ersatz to
 * null at the end.
 */
import java.awt.Graphics;
import java.awt.Point;
import java.math.BigInteger;

/** Eine Gleichung links = rechts und ihre Loesungsmenge fuer die Unbekannte. */
public class Equation extends TE {

    public static char unknown;

    /** Der Wert der Unbekannten bei der Probe, sonst null. */
    static Value ersatz;

    public ValueSet solution;
    Term t;

    // -1 allgemeingueltig, sonst der Grad in der Unbekannten
    private int grad;

    Equation(Term links, Term rechts) {
        t = new Term('=', "", links, rechts);
        complete = t.complete;
        correct = t.correct;
    }

    public Point getCursorPosition() {
        return t.cursor(dx, dy);
    }

    void zeichnen(Graphics g, int x, int y) {
        t.zeichnen(g, dx, dy);
    }

    public String toLatex() {
        return t.toLatex();
    }

    private Value differenz() {
        // Both sides are evaluated afresh, so during the check the unknown takes the current
        // ersatz.
        return t.a.wert().sub(t.b.wert());
    }

    /**
     * Loest den Zaehler p von links - rechts nach der Unbekannten; jede Loesung wird durch
     * Einsetzen geprueft.
     */
    public void setSolution() {
        // runtime stays 2003 for an incomplete or incorrect equation, and solution stays null.
        runtime = 2003;
        if (!complete || !correct) return;
        try {
            // Only the numerator of the reduced difference is solved; the denominators are handled
            // by the substitution check below.
            PolVal p = differenz().q().z;
            int v = unknown - 'a';
            // An empty numerator means both sides are equal, so the degree is -1. An unknown
            // outside a to z gives degree 0.
            grad = p.t.isEmpty() ? -1 : v >= 0 && v < 26 ? p.grad(v) : 0;
            // andere is true when letters other than the unknown occur. For x+a=0 with unknown x,
            // the bits of x and a differ from the bit of x alone.
            boolean andere = p.buchstaben() != (grad > 0 ? 1 << v : 0);
            ValueSet k = new ValueSet();
            solution = new ValueSet();
            if (grad < 0) {
                solution = new DefSet();
            } else if (grad == 0 && andere) {
                throw new ArithmeticException("2106");
            } else if (grad == 1) {
                // x = -c0/c1; the coefficients may be polynomials in other letters.
                k.add(p.koeff(v, 0).neg().div(p.koeff(v, 1)));
            } else if (grad == 2 && !andere) {
                BigInteger a = p.koeff(v, 2).konstante(), b = p.koeff(v, 1).konstante();
                // Discriminant b²-4ac; the quadratic case only uses integer coefficients, because
                // other letters are excluded.
                BigInteger d = b.multiply(b).subtract(a.multiply(p.koeff(v, 0).konstante()).shiftLeft(2));
                // With a positive, -b-r comes first, so the roots are added in ascending order.
                // For x²-5x+6: d = 1, r = 1, roots 2 and 3.
                if (a.signum() < 0) {
                    a = a.negate();
                    b = b.negate();
                }
                if (d.signum() >= 0) {
                    BigInteger r = d.sqrt();
                    // A discriminant that is not a perfect square gives irrational roots, which
                    // cannot be represented (2102).
                    if (!r.multiply(r).equals(d)) throw new ArithmeticException("2102");
                    k.add(new IntVal(b.negate().subtract(r)).div(new IntVal(a.shiftLeft(1))));
                    // When r = 0, the double root is added only once.
                    if (r.signum() > 0) k.add(new IntVal(b.negate().add(r)).div(new IntVal(a.shiftLeft(1))));
                }
            } else if (grad > 0) {
                // Degree above 2, or degree 2 with other letters, is rejected with 2102.
                throw new ArithmeticException("2102");
            }
            for (Value w : k) {
                ersatz = w;
                try {
                    // A candidate counts only if the original difference becomes exactly zero; a
                    // division by zero during substitution drops it.
                    if (differenz().q().z.t.isEmpty()) solution.add(w);
                } catch (ArithmeticException ae) {
                    // nicht definiert: keine Loesung
                }
            }
            runtime = 2000;
        } catch (ArithmeticException ae) {
            // The exception message is the numeric runtime code.
            runtime = Integer.parseInt(ae.getMessage());
        }
        // ersatz is reset so that later evaluations treat the unknown as a letter again.
        ersatz = null;
    }

    public String stringType() {
        // Degree 0 means the numerator is a nonzero constant, so no value satisfies the equation.
        return grad < 0 ? "Allgemeingültige Gleichung" : grad == 0 ? "Unerfüllbare Gleichung"
            : grad == 1 ? "Lineare Gleichung" : "Quadratische Gleichung";
    }
}
