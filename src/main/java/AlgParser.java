/*
 * Parses the characters s[von, bis) by recursive descent into a Term tree, or into an Equation
 * when one '=' separates two sums. All levels share the cursor p and advance it. summe handles a
 * leading minus, + and -; produkt handles *, : and a product without a sign; bruch handles '/';
 * potenz handles '^'; atom reads letters, brackets and numbers. When the input ends inside a term,
 * an Empty placeholder is returned, so a partial input still yields a tree, marked incomplete.
 */
import java.math.BigInteger;

/**
 * Zerlegt die Eingabe nach der Syntax der Hinweise zur Eingabe in einen Termbaum. Wo sie
 * vorzeitig endet, steht ein Platzhalter (Empty); ein Zeichen, mit dem keine gueltige Eingabe
 * weitergehen kann, gibt eine TermException.
 */
public class AlgParser {

    private String s;
    private int p, bis;

    /** Zerlegt s[von, bis) und legt den Baum ab der Grundlinie x, y an. */
    public static TE constrTE(String s, int von, int bis, int x, int y, TE parent)
        throws TermException {
        AlgParser ap = new AlgParser();
        ap.s = s;
        ap.p = von;
        ap.bis = bis;
        // zeichen('=') returns false at the end of the input and throws on any character other
        // than '='.
        Term t = ap.summe();
        TE te = t;
        if (ap.zeichen('=')) {
            te = new Equation(t, ap.summe());
            // After the right-hand sum, any character left over, such as a second '=', is an
            // error.
            if (ap.p < bis) throw ap.fehler();
        }
        te.dx = x;
        te.dy = y;
        // Only a plain term is evaluated here; an Equation is solved separately through
        // setSolution.
        if (te == t) t.rechnen();
        return te;
    }

    private boolean naechstes(char c) {
        if (p == bis || s.charAt(p) != c) return false;
        p++;
        return true;
    }

    /** true: c gelesen, false: Eingabe zu Ende; jedes andere Zeichen ist ein Fehler. */
    private boolean zeichen(char c) throws TermException {
        // The end of the input is not an error here, because the user may still be typing.
        if (p == bis) return false;
        if (!naechstes(c)) throw fehler();
        return true;
    }

    private TermException fehler() {
        return new TermException("Das Zeichen " + s.charAt(p) + " ist hier nicht erlaubt!");
    }

    private Term summe() throws TermException {
        // A minus is only accepted at the start of a sum, so "3*-2" fails: atom sees '-', which is
        // not a digit, and throws.
        Term t = naechstes('-') ? new Term('n', "", produkt(), null) : produkt();
        // The loop builds left-associative nodes: 5-2-1 becomes (5-2)-1.
        while (p < bis && (s.charAt(p) == '+' || s.charAt(p) == '-')) {
            char c = s.charAt(p++);
            t = new Term(c, "", t, produkt());
        }
        return t;
    }

    private Term produkt() throws TermException {
        Term t = bruch();
        while (p < bis) {
            char c = s.charAt(p);
            if (c == '*' || c == ':') {
                p++;
            } else if (c >= 'a' && c <= 'z' || "([{".indexOf(c) >= 0) {
                c = ' ';
            } else {
                break;
            }
            t = new Term(c, "", t, bruch());
        }
        return t;
    }

    private Term bruch() throws TermException {
        Term t = potenz();
        while (naechstes('/')) t = new Term('/', "", t, potenz());
        return t;
    }

    private Term potenz() throws TermException {
        Term t = atom();
        // The right recursion makes powers right-associative: 2^3^2 is 2^(3^2) = 2^9.
        return naechstes('^') ? new Term('^', "", t, potenz()) : t;
    }

    private Term atom() throws TermException {
        if (p == bis) return new Empty();
        char c = s.charAt(p);
        int k = "([{".indexOf(c);
        if (c >= 'a' && c <= 'z') {
            p++;
            return new Term('b', "" + c, null, null);
        }
        if (k >= 0) {
            p++;
            Term t = summe();
            char zu = ")]}".charAt(k);
            t = new Term(c, zeichen(zu) ? "" + zu : "", t, null);
            t.complete &= !t.text.isEmpty();
            return t;
        }
        if (!Character.isDigit(c)) throw fehler();
        int a = p;
        ziffern();
        // Mixed number such as 2#1/2. The whole part is the digits before '#', which is why p - 1
        // is used. Numerator and denominator each need at least one digit.
        if (naechstes('#')) {
            Term w = new Term('z', s.substring(a, p - 1), null, null), z = pflicht();
            Term n = zeichen('/') ? pflicht() : null, t = new Term('#', "", w, new Term('/', "", z, n));
            t.complete &= n != null;
            // Numerator must be smaller than denominator: 2#3/2 is marked incorrect. The check
            // runs only on complete numbers, so both texts are digits.
            t.correct = !t.complete || new BigInteger(z.text).compareTo(new BigInteger(n.text)) < 0;
            return t;
        }
        boolean ok = true;
        // Decimal such as 2,75. Digits after the comma are optional. ';' starts the period, which
        // needs at least one digit; if the input ends right after ';', the number stays
        // incomplete.
        if (naechstes(',')) {
            ziffern();
            if (naechstes(';')) ok = pflicht().complete;
        }
        Term t = new Term('z', s.substring(a, p), null, null);
        t.complete = ok;
        return t;
    }

    private int ziffern() {
        int a = p;
        while (p < bis && Character.isDigit(s.charAt(p))) p++;
        return p - a;
    }

    /** Mindestens eine Ziffer; am Ende der Eingabe ein Platzhalter. */
    private Term pflicht() throws TermException {
        int a = p;
        // Returns a digit leaf, an Empty when the input has ended, and throws on any other
        // character.
        if (ziffern() > 0) return new Term('z', s.substring(a, p), null, null);
        if (p < bis) throw fehler();
        return new Empty();
    }
}
