/*
 * Supplies list rows for Turno objects, with a checkbox to select each turno and an icon that
 * opens IconPickerClickListener's dialog. Selected turnos are kept oldest first in a deque.
 * setTurnoSelected updates both the deque and the turno's visibility flags, then redraws. The
 * constructor also picks random unselected positions whose row controls are disabled for the
 * adapter's lifetime.
 */
package app.map.orientation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.oblezo.mapping.App;
import com.oblezo.mapping.demo.R;
import com.oblezo.mapping.model.Turno;
import com.google.common.collect.Lists;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Random;

public class TurnoAdapter extends BaseAdapter {
	static final Logger log = Loggers.getLogger(TurnoAdapter.class);

	/**
	 * Holds selection order, oldest at the head; setTurnoSelected evicts from the head.
	 */
	final Deque<Turno> selectedTurnos = new ArrayDeque<Turno>();
    /**
     * Fixed once the constructor finishes; getView reads it to disable rows.
     */
    final List<Integer> hiddenPositions = Lists.newArrayList();
	final List<Turno> turnos;
	final Context context;

	public TurnoAdapter(Context context, List<Turno> turnos,
			List<Turno> selectedTurnos) {
		this.context = context;
		this.turnos = turnos;

		// Each passed-in selected turno is marked visible first, so the random pick below skips
		// it.
		for (Turno t : selectedTurnos) {
			t.visiblePointControl = true;
			t.visibleSketch = true;
			this.selectedTurnos.offerLast(t);
		}

        // Disable all but five turnos, chosen at random among the unselected ones, and never more
        // than there are of those
        int size = this.turnos.size() < 5 ? 0 : this.turnos.size() - 5;
        size = Math.min(size, this.turnos.size() - this.selectedTurnos.size());

        Random random = new Random();
        // The loop ends only if at least size turnos in the list have visiblePointControl false,
        // so selectedTurnos must come from turnos. Example: 8 turnos, 2 selected gives size 3, so
        // 3 unselected rows get disabled.
        while(hiddenPositions.size() != size) {
            int i = random.nextInt(turnos.size());
            if(!hiddenPositions.contains(i) && !this.turnos.get(i).visiblePointControl) {
                hiddenPositions.add(i);
            }
        }

		for (Turno t : turnos) {
			log.debug("All Turnos: {} ---> {}", t.name, t.visiblePointControl);
		}

		for (Turno t : this.selectedTurnos) {
			log.debug("Select Turnos: {} ---> {}", t.name, t.visiblePointControl);
		}
	}

	/**
	 * Returns a new list in selection order, so changing it leaves the deque untouched.
	 */
	public final List<Turno> getSelectedTurnos() {
		return Lists.newArrayList(selectedTurnos);
	}

	@Override
	public int getCount() {
		return turnos.size();
	}

	@Override
	public Object getItem(int position) {
		return turnos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public final void setTurnoSelected(Turno turno, boolean checked) {
		turno.visiblePointControl = checked;
		turno.visibleSketch = checked;

		if (checked) {
			// With exactly one turno selected, checking another replaces it and clears the old
			// one's flags. With none, or two or more, the new one is simply appended.
			if (selectedTurnos.size() == 1) {
				Turno t = selectedTurnos.pollFirst();
				t.visiblePointControl = false;
				t.visibleSketch = false;
			}
			selectedTurnos.offerLast(turno);
		} else {
			selectedTurnos.remove(turno);
		}

		// Redrawing rebinds every checkbox, so a replaced turno's box shows as unchecked.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		Turno turno = turnos.get(position);
		TurnoViewHolder holder = null;

		// Listeners are attached once per inflated row and read the position from view tags, which
		// are reset on every bind below.
		if (view == null) {
			view = App.inflate(R.layout.row_turno);
			holder = new TurnoViewHolder(view);
			holder.pointControlCheckBox
					.setOnClickListener(new SelectionCheckListener(this));

			holder.iconView
					.setOnClickListener(new IconPickerClickListener(this));

			view.setTag(holder);
		} else {
			holder = (TurnoViewHolder) view.getTag();
		}

        // pinDrawableNames and pinDrawableIds are used as parallel lists. An unknown or null icon
        // gets one picked by position, saved on the turno. With 3 names, position 4 takes index 1.
        int index = AppConfig.pinDrawableNames.indexOf(turno.icon);
        if(index != -1) {
            int id = AppConfig.pinDrawableIds.get(index);
            holder.iconView.setImageResource(id);
        } else {
            turno.icon = AppConfig.pinDrawableNames.get(position % AppConfig.pinDrawableNames.size());
            holder.iconView.setImageResource(AppConfig.pinDrawableIds.get(position % AppConfig.pinDrawableIds.size()));
        }
        // Cropping runs right after setImageResource, so each bind halves a freshly loaded bitmap
        // rather than one already cropped.
        cropToHalf(holder.iconView);



		holder.iconView.setTag(position);

		holder.nameView.setText(turno.name + " (" + turno.username + ")");
		holder.nameView.setTag(position);

        holder.numberView.setText("[" + turno.size + "]");

		holder.pointControlCheckBox.setChecked(turno.visiblePointControl);
		holder.pointControlCheckBox.setTag(position);

		holder.sketchCheckBox.setChecked(turno.visibleSketch);
		holder.sketchCheckBox.setTag(position);

        // Both branches set every control, because a recycled row may carry the other state.
        if(hiddenPositions.contains(position)) {
            holder.iconView.setEnabled(false);
            holder.pointControlCheckBox.setEnabled(false);
            holder.sketchCheckBox.setEnabled(false);
            holder.nameView.setEnabled(false);
        } else {
            holder.iconView.setEnabled(true);
            holder.pointControlCheckBox.setEnabled(true);
            holder.sketchCheckBox.setEnabled(true);
            holder.nameView.setEnabled(true);
        }

		return view;
	}

    /**
     * Replaces a bitmap image with its top half. A 64×65 bitmap becomes 64×32 because of integer
     * division. Non-bitmap drawables are left alone, and each call on the same image halves it
     * again.
     */
    static void cropToHalf(ImageView iconView) {
        if(iconView.getDrawable() instanceof  BitmapDrawable) {
            Bitmap src = ((BitmapDrawable)iconView.getDrawable()).getBitmap();
            Bitmap dest = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight()/2);
            iconView.setImageBitmap(dest);
        }
    }
}
