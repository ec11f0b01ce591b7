/*
 * Checks the rules behind the calculator's results: inputs the parser must reject, inputs left
 * incomplete, precedence and associativity, cancelling, decimal form, error limits and equation
 * solving. Rejection is tested directly on AlgParser.constrTE, which must throw TermException;
 * everything else goes through the same user-level helpers as the calculator tests.
 */
import static org.junit.Assert.fail;

import org.junit.Test;

/** Die Regeln, auf denen die Aufgaben ruhen: Syntax, Kuerzen, Dezimalform, Fehler, Loesen. */
public class RegelnTest extends Bedienung {

    @Test
    public void syntax() throws Exception {
        // Each string is parsed over its whole length, and reaching fail means the parser accepted
        // it.
        for (String s : new String[] {"3==", "2^-1", "--3", "(1=2)", "(3]", "2,5#", "0,1;+", "2#1+", "x2"}) {
            try {
                AlgParser.constrTE(s, 0, s.length(), 0, 0, null);
                fail(s);
            } catch (TermException te) {
                // zurueckgewiesen
            }
        }
        // These inputs could still be completed, so they get the incomplete-input remark rather
        // than a syntax error.
        for (String s : new String[] {"-", "[1+{2", "2#1", "0,1;", "2x="}) {
            pruefen(s, "? Eingabe unvollständig!");
        }
        // 2^3^2 = 2^9 = 512 shows that powers group to the right, 12:4:3 = 3:3 = 1 that division
        // groups to the left, and -2^2 = -4 that the power binds before the sign.
        pruefen("2#4/4", "? Fehlerhafte gemischte Zahl!", "2#3/4", "\\frac{11}{4} Bruch",
            "2^3^2", "512 Ganze Zahl", "12:4:3", "1 Ganze Zahl", "-2^2", "-4 Ganze Zahl",
            "3(a+b)c", "3ac+3bc Polynom", "3,", "3 Ganze Zahl");
    }

    @Test
    public void kuerzen() throws Exception {
        // 1/(1-x) is written as -1/(x-1), with the sign moved into the numerator.
        pruefen("(2x+2)/(4x+4)", "\\frac{1}{2} Bruch", "1/(1-x)", "\\frac{-1}{x-1} Bruchterm",
            "(x^2-y^2)/(x-y)", "x+y Polynom", "2a/(4a^2b)", "\\frac{1}{2ab} Bruchterm", "x-x", "0 Ganze Zahl");
        klick("miDezimal");
        // -1/12 is -0.08333..., so only the 3 repeats.
        pruefen("-1/12", "-0{,}08\\overline{3} Bruch", "5/4", "1{,}25 Bruch");
    }

    @Test
    public void fehler() throws Exception {
        // x^(4/2) is accepted because the exponent reduces to the whole number 2.
        pruefen("0^0", "? 0 hoch 0 ist nicht definiert!", "0^(-1)", "? Division durch 0!",
            "2^1001", "? Exponent größer als 1000!", "x^(4/2)", "x^{2} Polynom");
    }

    @Test
    public void loesen() throws Exception {
        pruefen("x^3=x", "? Diese Gleichung kann nicht gelöst werden!", "x^2+1=0", "{} Quadratische Gleichung",
            "(x-1)^2=0", "{1} Quadratische Gleichung", "-4x^2+17x=4", "{\\frac{1}{4}; 4} Quadratische Gleichung");
        // Once x is fixed as the unknown, a and b are parameters; x=x+b then depends on b, and
        // (a+1)x=a^2-1 cancels to x = a-1.
        antworten("x");
        pruefen("x=x+b", "? Die Lösung hängt von anderen Buchstaben ab!",
            "x^2=a", "? Diese Gleichung kann nicht gelöst werden!", "(a+1)x=a^2-1", "{a-1} Lineare Gleichung");
    }
}
