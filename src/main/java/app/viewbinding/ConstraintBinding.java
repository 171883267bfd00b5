/*
 * Keeps the views of several layouts in four untyped slots. For kind 11 the slots instead hold a
 * field, a modulus polynomial and two polynomial arrays computed from them. Each constructor fixes
 * kind, and the getters cast slots by it, so a slot must only be read as the type its constructor
 * stored. The polynomial constructor fills third with x^(2i) reduced modulo the polynomial, then
 * runs Gauss-Jordan elimination over those rows and repeats each step on fourth.
 */
package app.viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import galois.FieldPolynomial;
import galois.GaloisField;

/**
 * Shared holder for several layouts and for the squaring matrices of a field polynomial;
 * {@code kind} tells what the slots hold.
 */
public final class ConstraintBinding implements ViewBinding {
  /**
   * 0 to 6 mark layouts, 8 the int-array state and 11 the squaring matrices; any other value comes
   * from the two constructors that take kind directly.
   */
  public int kind;
  public Object first;
  public Object second;
  public Object third;
  public Object fourth;

  /**
   * Kind 8: each of the four slots gets its own ten-element int array of zeros.
   */
  public ConstraintBinding() {
    kind = 8;
    first = new int[10];
    second = new int[10];
    third = new int[10];
    fourth = new int[10];
  }

  /**
   * Leaves the same state as the no-argument constructor, with kind 8.
   */
  public ConstraintBinding(int i) {
    this();
    kind = 8;
  }

  public ConstraintBinding(ViewGroup group, View view, View secondView, View thirdView, int kind) {
    this.kind = kind;
    first = group;
    second = view;
    third = secondView;
    fourth = thirdView;
  }

  public ConstraintBinding(FrameLayout third, Button second, Button first, TextView fourth) {
    kind = 6;
    this.third = third;
    this.second = second;
    this.first = first;
    this.fourth = fourth;
  }

  public ConstraintBinding(FrameLayout third, ImageView fourth, TextView first, AppCompatButton second) {
    kind = 4;
    this.third = third;
    this.fourth = fourth;
    this.first = first;
    this.second = second;
  }

  public ConstraintBinding(FrameLayout third, TextView first, TextView second, TextView fourth) {
    kind = 5;
    this.third = third;
    this.first = first;
    this.second = second;
    this.fourth = fourth;
  }

  /**
   * Only first is set and the other slots stay null, so only getters that read first apply.
   */
  public ConstraintBinding(Object value, int kind) {
    this.kind = kind;
    second = null;
    third = null;
    fourth = null;
    first = value;
  }

  /**
   * Builds the matrix of squares x^(2i) reduced modulo the given polynomial and its inverse
   * by Gauss-Jordan elimination.
   */
  public ConstraintBinding(GaloisField field, FieldPolynomial polynomial) {
    this.kind = 11;
    first = field;
    this.second = polynomial;
    // The matrix is degree by degree: row i holds x^(2i) modulo the polynomial, and column j is
    // its coefficient of x^j.
    int degree = polynomial.getDegree();
    this.third = new FieldPolynomial[degree];
    int i = 0;
    int half;
    while (true) {
      // When 2i is below the degree no reduction is needed, so the first degree/2 rows are plain
      // monomials; for degree 3 only row 0 (= 1) is built here. The loop leaves half at degree >>
      // 1 for the next loop.
      half = degree >> 1;
      if (i >= half) {
        break;
      }
      int exponent = i << 1;
      int[] monomial = new int[exponent + 1];
      monomial[exponent] = 1;
      ((FieldPolynomial[]) this.third)[i] = new FieldPolynomial((GaloisField) first, monomial);
      i++;
    }
    // From index half on, x^(2i) is reduced by long division; for degree 3, row 1 is x^2, which
    // the division loop leaves unchanged since 2 < 3, and row 2 is x^4 modulo the polynomial.
    for (; half < degree; half++) {
      int exponent = half << 1;
      int[] monomial = new int[exponent + 1];
      monomial[exponent] = 1;
      FieldPolynomial square = new FieldPolynomial((GaloisField) first, monomial);
      FieldPolynomial[] squares = (FieldPolynomial[]) this.third;
      FieldPolynomial modulus = (FieldPolynomial) this.second;
      int[] dividend = square.coefficients;
      int[] divisor = modulus.coefficients;
      int divisorDegree = FieldPolynomial.degree(divisor);
      // A zero modulus has degree -1 and cannot divide.
      if (divisorDegree == -1) {
        throw new ArithmeticException("Division by zero");
      }
      int length = dividend.length;
      int[] remainder = new int[length];
      int leadIndex = FieldPolynomial.degree(divisor);
      int leadCoefficient = leadIndex == -1 ? 0 : divisor[leadIndex];
      // Inverse of the modulus's leading coefficient, used to pick each quotient term.
      int leadInverse = square.field.inverse(leadCoefficient);
      System.arraycopy(dividend, 0, remainder, 0, length);
      int factor;
      int[] shifted;
      // Each pass combines the remainder with the modulus, shifted up shift places and scaled by
      // factor; factor comes from the remainder's leading coefficient times leadInverse. The loop
      // stops once the remainder's degree falls below the modulus's.
      for (; divisorDegree <= FieldPolynomial.degree(remainder); remainder = square.add(square.multiplyWithElement(factor, shifted), remainder)) {
        GaloisField squareField = square.field;
        int remainderDegree = FieldPolynomial.degree(remainder);
        factor = squareField.multiply(remainderDegree == -1 ? 0 : remainder[remainderDegree], leadInverse);
        int shift = FieldPolynomial.degree(remainder) - divisorDegree;
        int currentDivisorDegree = FieldPolynomial.degree(divisor);
        if (currentDivisorDegree == -1) {
          shifted = new int[1];
        } else {
          // Multiplies by x^shift: the modulus coefficients are copied in starting at index shift,
          // with zeros below.
          shifted = new int[currentDivisorDegree + shift + 1];
          currentDivisorDegree++;
          System.arraycopy(divisor, 0, shifted, shift, currentDivisorDegree);
        }
      }
      squares[half] = new FieldPolynomial(square.field, remainder);
    }
    int size = ((FieldPolynomial) this.second).getDegree();
    // Elimination works on rows, while fourth gets every swap, scaling and row addition done to
    // rows.
    FieldPolynomial[] rows = new FieldPolynomial[size];
    int last = size - 1;
    for (int row = last; row >= 0; row--) {
      rows[row] = new FieldPolynomial(((FieldPolynomial[]) this.third)[row]);
    }
    this.fourth = new FieldPolynomial[size];
    for (; last >= 0; last--) {
      ((FieldPolynomial[]) this.fourth)[last] = new FieldPolynomial((GaloisField) first, last);
    }
    for (int column = 0; column < size; column++) {
      // A zero pivot is replaced by the first lower row with a non-zero entry in this column;
      // setting other to size ends the search after that one swap.
      if (rows[column].getCoefficient(column) == 0) {
        int swapped = 0;
        for (int other = column + 1; other < size; other++) {
          if (rows[other].getCoefficient(column) != 0) {
            FieldPolynomial row = rows[column];
            rows[column] = rows[other];
            rows[other] = row;
            FieldPolynomial[] inverseRows = (FieldPolynomial[]) this.fourth;
            FieldPolynomial inverseRow = inverseRows[column];
            inverseRows[column] = inverseRows[other];
            inverseRows[other] = inverseRow;
            other = size;
            swapped = 1;
          }
        }
        // No lower row had a non-zero entry, so this column has no pivot.
        if (swapped == 0) {
          throw new ArithmeticException("Squaring matrix is not invertible.");
        }
      }
      int pivot = rows[column].getCoefficient(column);
      int pivotInverse = ((GaloisField) first).inverse(pivot);
      // Scaling by the pivot's inverse sets the pivot entry to 1; fourth's row gets the same
      // scale.
      rows[column].multiplyThisBy(pivotInverse);
      ((FieldPolynomial[]) this.fourth)[column].multiplyThisBy(pivotInverse);
      for (int other = 0; other < size; other++) {
        if (other != column) {
          // Each other row with a non-zero entry in this column gets the pivot row times that
          // entry added, and fourth's rows get the matching change.
          int coefficient = rows[other].getCoefficient(column);
          if (coefficient != 0) {
            FieldPolynomial scaledRow = rows[column].multiplyBy(coefficient);
            FieldPolynomial scaledInverseRow = ((FieldPolynomial[]) this.fourth)[column].multiplyBy(coefficient);
            rows[other].addToThis(scaledRow);
            ((FieldPolynomial[]) this.fourth)[other].addToThis(scaledInverseRow);
          }
        }
      }
    }
  }

  public final FrameLayout getFrameLayout() {
    switch (kind) {
      case 4:
        return (FrameLayout) third;
      case 5:
        return (FrameLayout) third;
      default:
        return (FrameLayout) third;
    }
  }

  public final LinearLayout getLinearLayout() {
    switch (kind) {
      case 2:
        return (LinearLayout) first;
      case 3:
        return (LinearLayout) first;
      default:
        return (LinearLayout) first;
    }
  }

  public final ConstraintLayout getConstraintLayout() {
    switch (kind) {
      case 0:
        return (ConstraintLayout) first;
      default:
        return (ConstraintLayout) first;
    }
  }

  /**
   * Kinds 0 and 1 read first as a ConstraintLayout, 2 and 3 read it as a LinearLayout, and 4 to 6
   * read third as a FrameLayout; every other kind, 8 and 11 among them, takes the LinearLayout
   * cast of first.
   */
  @Override
  public final View getRoot() {
    switch (kind) {
      case 0:
        return getConstraintLayout();
      case 1:
        return getConstraintLayout();
      case 2:
        return getLinearLayout();
      case 3:
        return getLinearLayout();
      case 4:
        return getFrameLayout();
      case 5:
        return getFrameLayout();
      case 6:
        return getFrameLayout();
      default:
        return getLinearLayout();
    }
  }
}
