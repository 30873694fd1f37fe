/*
 * Stores one grid cell as a column and a row plus an int direction, in package-private fields that
 * same-package code reads and changes directly.
 */
package unnamed;

public final class Position
{

    int col = 0;
    int row = 0;
    /**
     * direction stays 0 unless the three-argument constructor sets it.
     */
    int direction;

    public Position()
    {
    }

    public Position(int col, int row, int direction)
    {
        this.col = col;
        this.row = row;
        this.direction = direction;
    }

    public Position(int col, int row)
    {
        this.col = col;
        this.row = row;
    }

}
