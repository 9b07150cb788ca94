/*
 * Stand-in for the program's hidden-string table, which is not part of this source. It decodes
 * nothing: every index is returned as its decimal text, so I(7022) gives "7022".
 */
package I;

public class I_2
{

  public static String I(int i)
  {
    return String.valueOf(i);
  }
}
