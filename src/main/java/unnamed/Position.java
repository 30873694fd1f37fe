package unnamed;

public final class Position
{

    int col = 0;
    int row = 0;
    /**
     * depth stays 0 unless the three-argument constructor sets it.
     */
    int depth;

    public Position()
    {
    }

    public Position(int col, int row, int depth)
    {
        this.col = col;
        this.row = row;
        this.depth = depth;
    }

    public Position(int col, int row)
    {
        this.col = col;
        this.row = row;
    }

}
